/*
 * Runnable that opens the boost reminder screen marked as lacking permission, only on API 29 or
 * lower. Unlike the permission variant, it does not check scan results.
 */
package app.util2;

import android.os.Build;
import android.os.Bundle;

import app.external.ExternalLauncher;

import com.selletra.wifi.module.reminder.BoostReminderActivity;

public final class ReminderWithoutPermission implements Runnable {
    public static final ReminderWithoutPermission INSTANCE = new ReminderWithoutPermission();

    public ReminderWithoutPermission() {
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT <= 29) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("HAS_PERMISSION", false);
            ExternalLauncher.launch(BoostReminderActivity.class, bundle, false);
        }
    }
}
