/*
 * On a layout change, it moves the given Rect by the reported left and top, copies it into the
 * view's stateHolder bounds and sets stateHolder as the view's background.
 */
package app.ad.feature.circle;

import app.util.AppUtils;

import android.graphics.Rect;
import android.view.View;

import com.selletra.wifi.module.main.network.NetworkTypeView;

public class NetworkTypeLayoutListener implements View.OnLayoutChangeListener {
    public final Rect rect;
    public final NetworkTypeView view;

    public NetworkTypeLayoutListener(NetworkTypeView view, Rect rect) {
        this.view = view;
        this.rect = rect;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Unregistering first keeps this to one run; a second run would offset the same Rect
        // again.
        this.view.iconView.removeOnLayoutChangeListener(this);
        this.rect.offset(left, top);
        this.view.stateHolder.bounds.set(this.rect);
        AppUtils.setViewBackground(this.view, this.view.stateHolder);
    }
}
