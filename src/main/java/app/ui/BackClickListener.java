/*
 * Toolbar navigation handler that closes its BackToolbarActivity only when that activity's click
 * check allows it, so taps in the first 500 ms are ignored.
 */
package app.ui;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final BackToolbarActivity activity;

    public BackClickListener(BackToolbarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.isClickAllowed()) {
            activity.finish();
        }
    }
}
