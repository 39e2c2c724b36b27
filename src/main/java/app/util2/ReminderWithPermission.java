/*
 * Runnable that opens the boost reminder screen, marked as having permission. It does so only when
 * the boost scan found at least the configured maximum number of apps and the device runs API 29
 * or lower.
 */
package app.util2;

import android.os.Build;
import android.os.Bundle;

import app.boost.list.BoostConfig;
import app.external.ExternalLauncher;
import app.ui.result.boost.BoostScanner;

import com.selletra.wifi.module.reminder.BoostReminderActivity;

public final class ReminderWithPermission implements Runnable {
    public static final ReminderWithPermission INSTANCE = new ReminderWithPermission();

    public ReminderWithPermission() {
    }

    @Override
    public final void run() {
        // With 3 found apps and maxItems 5, nothing is shown.
        boolean shouldRemind = BoostScanner.getInstance().apps.size() >= BoostConfig.maxItems;
        if (shouldRemind) {
            // API 29 is Android 10, so newer versions never get this reminder.
            shouldRemind = Build.VERSION.SDK_INT <= 29;
        }
        if (shouldRemind) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("HAS_PERMISSION", true);
            // The extra tells the reminder screen that permission is already held.
            ExternalLauncher.launch(BoostReminderActivity.class, bundle, false);
        }
    }
}
