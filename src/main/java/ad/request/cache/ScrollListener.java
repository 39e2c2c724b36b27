/*
 * On each scroll change, asks the watched ad frame to report viewability, and unregisters once the
 * frame has been seen.
 */
package ad.request.cache;

import android.view.View;
import android.view.ViewTreeObserver;

public final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final View view;

    public ScrollListener(View view) {
        this.view = view;
    }

    @Override
    public void onScrollChanged() {
        // The view must be an AdContainer.AdFrameLayout, or this cast throws.
        AdContainer.AdFrameLayout frame = (AdContainer.AdFrameLayout) this.view;
        frame.reportViewable();
        if (frame.visibleOnce) {
            this.view.getViewTreeObserver().removeOnScrollChangedListener(this);
        }
    }
}
