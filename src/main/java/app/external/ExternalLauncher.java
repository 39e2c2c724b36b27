/*
 * Starts an external page activity from a global context. It does so only when isAppInForeground
 * is false, the screenOn flag is set, no external page is registered as active, and at least ten
 * seconds have passed since one was last shown. The pages themselves write activeActivities and
 * the show timestamp in ExternalPageBase, and launch only reads them.
 */
package app.external;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.base.AppGlobals;
import app.util2.PrefUtils;
import app.util2.WifiReminderManager;

import com.selletra.wifi.module.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class ExternalLauncher {

    public static void launch(Class<?> clazz, Bundle bundle, boolean withMainActivity) {
        //外部page 锁屏下不展示
        if (WifiReminderManager.isAppInForeground() || !WifiReminderManager.InstanceHolder.instance.screenOn) {
            clazz.getSimpleName();
            return;
        }
        if (!LauncherHolder.instance.activeActivities.isEmpty()) {
            clazz.getSimpleName();
            return;
        }

        // ExternalPageBase.onStart writes this timestamp; the default of 0 means no page was ever
        // shown, and it always passes the check.
        long lastShownTime = PrefUtils.getPref(ExternalPrefs.prefs, "EXTERNAL_SHOW_TIME", 0L);
        if (System.currentTimeMillis() - lastShownTime < 10 * 1000) {
            clazz.getSimpleName();
            return;
        }

        Context context = AppGlobals.getApp();
        Intent intent = new Intent(context, clazz);
        if (bundle != null) intent.putExtras(bundle);
        clazz.getSimpleName();
        // MainActivity and the target start in one new, cleared task, so the target sits above
        // MainActivity and pressing back returns to it.
        if (withMainActivity) {
            Intent main = new Intent(context, MainActivity.class);
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            try {
                context.startActivities(new Intent[]{main, intent});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // NEW_TASK is required when starting an activity from a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final class LauncherHolder {
        public static final ExternalLauncher instance = new ExternalLauncher();
    }

    private ExternalLauncher() {
    }

    /**
     * Keyed by page class name; each entry exists from a page's onStart until its onStop.
     */
    public final Map<String, ExternalPageBase> activeActivities = new HashMap<>();

}
