/*
 * Runs the boost step for the activity: it stops the background processes of each selected app,
 * then plays the transition animations and hands over to the activity's next animation. It is
 * invoked through Kotlin's Function0 and returns null as its result.
 */
package app.boost.list;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import app.analytics.EventTracker;

import com.selletra.wifi.model.AppInfo;
import com.selletra.wifi.module.boost.BoostActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class BoostTask implements kotlin.jvm.functions.Function0 {
    public final BoostActivity activity;

    public BoostTask(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        BoostActivity boostActivity;
        boostActivity = activity;
        ArrayList selectedApps = boostActivity.adapter.getSelectedApps();
        if (selectedApps.size() > 0) {
            ActivityManager activityManager = (ActivityManager) boostActivity.getSystemService(Context.ACTIVITY_SERVICE);
            // With no selection or no ActivityManager nothing is stopped, but the animations below
            // still run.
            if (activityManager != null) {
                Iterator it = selectedApps.iterator();
                while (it.hasNext()) {
                    String str = ((AppInfo) it.next()).packageName;

                    // Apps with a null or empty package name are skipped.
                    if (!TextUtils.isEmpty(str)) {
                        activityManager.killBackgroundProcesses(str);
                    }
                }
            }
        }

        boostActivity.booster_light_black.animate().alpha(0f).setDuration(600L).start();
        boostActivity.booster_light_gray.animate().alpha(1f).setDuration(800L).start();
        boostActivity.booster_black.animate().alpha(1f).setDuration(800L).start();
        boostActivity.booster_rocket.animate().scaleX(1.2f).scaleY(1.2f).setDuration(800L).start();
        // The delay matches the 800 ms animations, so startBoostAnimation begins as they finish.
        boostActivity.postDelayedOnDecor(boostActivity.startBoostAnimation, 800L);
        // boostEnabled is cleared on each run, after the animations are scheduled.
        boostActivity.boostEnabled = false;
        EventTracker.logEvent("Enter Boost Network Result");
        return null;
    }
}
