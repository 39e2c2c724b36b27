/*
 * Holds state for a swipe-to-finish gesture on a host ViewGroup: touch slop, a scroller, a
 * velocity tracker, a 0.3 threshold and a 250 duration. finishIfOffscreen finishes the host's
 * activity once the root view has scrolled a full host width. isAllowedDirection accepts only the
 * direction sign that matches fromLeft.
 */
package app.ui.effects;

import android.app.Activity;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import app.util2.ExtensionKt;

public final class SwipeFinisher {
    public final ViewGroup host;
    public final boolean fromLeft;

    public final int touchSlop;

    public float swipeDistance;
    public final Scroller scroller;
    public VelocityTracker velocityTracker;
    public final float threshold = 0.3f;
    public final int duration = 250;

    public SwipeFinisher(ViewGroup host, boolean fromLeft, int fromMask) {
        // 掩码第2位置位时 fromLeft 取默认值 true
        final boolean from = (fromMask & 2) != 0 || fromLeft;
        this.host = host;
        this.fromLeft = from;
        final ViewConfiguration viewConfiguration = ViewConfiguration.get(host.getContext());
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        scroller = new Scroller(host.getContext());
        velocityTracker = VelocityTracker.obtain();
    }

    public final boolean finishIfOffscreen() {
        View decorView = host.getRootView();
        // abs makes scrolling to either side count. The tracker is recycled and nulled so it
        // cannot be reused, and true is returned even when no activity is found.
        if (decorView != null && Math.abs(decorView.getScrollX()) >= host.getWidth()) {
            if (velocityTracker != null) {
                velocityTracker.recycle();
            }
            velocityTracker = null;
            Activity activity = ExtensionKt.findActivity(host);
            if (activity != null) {
                activity.finish();
            }
            return true;
        }
        return false;
    }

    public final boolean isAllowedDirection(float direction) {
        // Positive directions are allowed only when fromLeft is true and negative ones only
        // otherwise; 0 is never allowed.
        return fromLeft && direction > 0 || !fromLeft && direction < 0;
    }


}
