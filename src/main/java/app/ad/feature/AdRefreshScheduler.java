/*
 * Runs a task that reads the network state through WifiReminderManager, asks the activity to drop
 * queued copies of it and re-posts it 60000 ms later, so once posted it repeats every minute.
 */
package app.ad.feature;

import app.ui.DebouncedActivity;
import app.util2.WifiReminderManager;

public class AdRefreshScheduler {
    public final Runnable task = new Runnable() {
        @Override
        public void run() {
            WifiReminderManager.getNetworkState();
            AdRefreshScheduler.this.activity.removeDecorCallbacks(this);
            AdRefreshScheduler.this.activity.postDelayedOnDecor(this, 60000L);
        }
    };
    public final DebouncedActivity activity;

    public AdRefreshScheduler(DebouncedActivity adManager) {
        this.activity = adManager;
    }
}
