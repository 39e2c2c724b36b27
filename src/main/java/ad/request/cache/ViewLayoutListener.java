/*
 * One-shot layout listener: on the first layout change of the watched ad frame it reports
 * viewability, then removes itself, so later layouts trigger nothing.
 */
package ad.request.cache;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ViewLayoutListener implements View.OnLayoutChangeListener {
    public final View view;

    public ViewLayoutListener(View view) {
        this.view = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkNotNullParameter(v, "v");
        ((AdContainer.AdFrameLayout) this.view).reportViewable();
        this.view.removeOnLayoutChangeListener(this);
    }
}
