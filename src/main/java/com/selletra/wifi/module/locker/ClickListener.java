/*
 * Routes clicks on the smart locker screen to one of two navigations, chosen by an action code;
 * the target holds the activity to navigate from. Code 0 reopens the splash screen alone. Code 1
 * starts the main screen and the splash screen as one stack, then closes the locker.
 */
package com.selletra.wifi.module.locker;

import android.content.Intent;
import android.view.View;

import com.selletra.wifi.module.main.MainActivity;
import com.selletra.wifi.module.setting.SettingsActivity;
import com.selletra.wifi.module.splash.SplashActivity;

public final class ClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Both branches cast the target to SmartLockerActivity, so it must be one. An action other
        // than 0 or 1 falls through to the final throw.
        switch (this.action) {
            case 0: {
                SmartLockerActivity target = (SmartLockerActivity) this.target;
                target.startActivity(new Intent(target, SplashActivity.class));
                target.finish();
                return;
            }
            case 1: {
                SmartLockerActivity activity = (SmartLockerActivity) this.target;
                // settings are opened through the splash screen, with the main screen below them
                Intent splash = new Intent(activity, SplashActivity.class);
                splash.putExtra("key_target_class", SettingsActivity.class);
                activity.startActivities(new Intent[]{new Intent(activity, MainActivity.class), splash});
                activity.finish();
                return;
            }
        }
        throw null;
    }
}
