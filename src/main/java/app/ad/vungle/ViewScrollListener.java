/*
 * Re-runs the native layout's visibility check on each scroll in its view tree. It unregisters
 * itself as soon as the layout is found on screen, because the check stops reporting after that.
 */
package app.ad.vungle;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ViewScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public final View view;

    public ViewScrollListener(View view) {
        this.view = view;
    }

    @Override
    public void onScrollChanged() {
        NativeAdBinder.NativeAdLayout layout = (NativeAdBinder.NativeAdLayout) view;
        layout.checkVisibility();
        if (layout.onScreen) {
            view.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
    }
}
