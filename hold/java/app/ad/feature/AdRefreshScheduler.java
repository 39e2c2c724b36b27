package app.ad.feature;

import app.ui.DebouncedActivity;
import app.util2.WifiReminderManager;

public class AdRefreshScheduler {
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            WifiReminderManager.getNetworkState();
            // Removing first keeps at most one pending copy, so the task repeats every 60 seconds
            // instead of stacking up.
            AdRefreshScheduler.this.adManager.removeDecorCallbacks(this);
            AdRefreshScheduler.this.adManager.postDelayedOnDecor(this, 60000L);
        }
    };
    public final DebouncedActivity adManager;

    public AdRefreshScheduler(DebouncedActivity adManager) {
        this.adManager = adManager;
    }
}
