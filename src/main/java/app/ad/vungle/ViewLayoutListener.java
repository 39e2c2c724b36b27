/*
 * Runs the native layout's visibility check on the first layout change, then unregisters itself so
 * that later layouts do nothing. The held view must be a NativeAdBinder.NativeAdLayout, or the
 * cast fails.
 */
package app.ad.vungle;

import android.view.View;

public final class ViewLayoutListener implements View.OnLayoutChangeListener {

    public final View view;

    public ViewLayoutListener(View view) {
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ((NativeAdBinder.NativeAdLayout) view).checkVisibility();
        view.removeOnLayoutChangeListener(this);
    }
}
