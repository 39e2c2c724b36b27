/*
 * When a row's intro animation ends, reveals the row's scan icon and starts its endless scanning
 * loop.
 */
package app.detect.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.selletra.wifi.module.detect.DetectTextView;

public class AnimEndListener extends AnimatorListenerAdapter {
    public final DetectTextView.ItemTextView owner;

    public AnimEndListener(DetectTextView.ItemTextView statusTextView) {
        this.owner = statusTextView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        DetectTextView.ScanCircleIconDrawable scanIconDrawable = owner.icon;
        scanIconDrawable.hidden = false;

        scanIconDrawable.scanning = true;
        // Stopping first keeps an earlier animator from running alongside the new one.
        scanIconDrawable.stopAnimation();
        scanIconDrawable.animator = ValueAnimator.ofInt(0, 1);
        scanIconDrawable.animator.addUpdateListener(scanIconDrawable.updateListener);
        // -1 is ValueAnimator.INFINITE, so the animator repeats until cancelled and calls
        // updateListener on each frame.
        scanIconDrawable.animator.setRepeatCount(-1);
        scanIconDrawable.animator.start();
    }
}
