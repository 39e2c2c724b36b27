/*
 * Robolectric tests for the boost flow on the home screen. The static helpers set up the device:
 * usageAccess grants or denies the usage-stats app op, and installNetworkApps installs three
 * packages that request INTERNET and were used a minute ago. scan() runs the work the home screen
 * queued and waits for BoostScanner to finish. The first test follows scan, the scan animation,
 * boosting and the result, checking that the stored percent matches the home text. The second
 * denies usage access, so the guide dialog and the settings round trip end on a no-permission
 * result.
 */
package com.selletra.wifi.module.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Process;
import android.widget.TextView;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.module.main.HomeScreenTest;
import com.selletra.wifi.module.main.MainActivity;
import com.selletra.wifi.service.QueuedWork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.concurrent.TimeUnit;

import app.boost.list.BoostConfig;
import app.ui.result.boost.BoostScanner;
import app.util2.PrefUtils;

/**
 * SDK 29 is the default here, and QueuedWork is installed as a shadow so that scan() can run the
 * queued work on demand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 29, shadows = QueuedWork.class)
public class BoostTest {
    static final String[] APPS = {"com.example.chat", "com.example.video", "com.example.game"};

    public static void usageAccess(boolean granted) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the usage-stats app op for this app's own uid and package; MODE_IGNORED means
        // access is denied.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode("android:get_usage_stats",
                Process.myUid(), app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    public static void installNetworkApps() {
        for (String name : APPS) installNetworkApp(name);
    }

    /** An installed app that holds INTERNET and was used a minute ago. */
    public static void installNetworkApp(String name) {
        // Each app's first use is 60 s ago and its last use 1 s ago, so it counts as recently used
        // for any window that includes the last minute.
        Context app = RuntimeEnvironment.getApplication();
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.requestedPermissions = new String[]{Manifest.permission.INTERNET};
            // Only the INTERNET permission is requested, which is what makes the app count as a
            // network app in the assertions.
            shadowOf(app.getPackageManager()).installPackage(info);
            shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName(name).setFirstTimeStamp(now - 60000).setLastTimeStamp(now - 1000).build());
        }
    }

    /** Runs the scan that the home screen queued for AsyncJobService. */
    static void scan() throws InterruptedException {
        // QueuedWork.run returns the actions it ran. The scan then continues off the main thread,
        // so the scanning flag is polled for up to 2 s (100 × 20 ms) before the main looper
        // delivers its results.
        assertTrue(QueuedWork.run().contains("action_load_network_app_info_list"));
        for (int i = 0; i < 100 && BoostScanner.getInstance().scanning; i++) Thread.sleep(20);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void scanBoostAndResult() throws Exception {
        HomeScreenTest.network(ConnectivityManager.TYPE_WIFI, 0, "HomeNet");
        usageAccess(true);
        installNetworkApps();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        scan();
        assertEquals(3, BoostScanner.getInstance().apps.size());
        // The home text starting with "3 apps" comes from the scan result and not from the boost.
        assertTrue(main.boostButton.descriptionView.getText().toString().startsWith("3 apps"));

        main.startBoost(1);
        Intent scanScreen = shadowOf(main).getNextStartedActivity();
        BoostScanAnimatorActivity scanning = Robolectric.buildActivity(BoostScanAnimatorActivity.class, scanScreen).setup().get();
        // The scan animation moves on to BoostActivity within 2 s of clock.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent boostScreen = shadowOf(scanning).getNextStartedActivity();
        assertEquals(BoostActivity.class.getName(), boostScreen.getComponent().getClassName());

        BoostActivity boost = Robolectric.buildActivity(BoostActivity.class, boostScreen).setup().get();
        assertEquals(3, boost.adapter.getSelectedApps().size());
        assertEquals(5, boost.adapter.items.get(0).boostLevel);
        // The percent is read before boosting, because the result, the stored BOOSTER_NUM and the
        // home text must all equal this figure.
        int percent = boost.adapter.getSelectedSize();
        boost.findViewById(R.id.boost_btn).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        ActivityManager am = (ActivityManager) boost.getSystemService(Context.ACTIVITY_SERVICE);
        // Robolectric's ActivityManager shadow records the last package killed in the background,
        // so one of the three apps must have been closed.
        assertTrue(java.util.Arrays.asList(APPS).contains(shadowOf(am).getBackgroundPackage()));
        Intent result = shadowOf(boost).getNextStartedActivity();
        assertEquals(BoostResultActivity.class.getName(), result.getComponent().getClassName());

        BoostResultActivity resultScreen = Robolectric.buildActivity(BoostResultActivity.class, result).setup().get();
        assertEquals("3 apps closed", ((TextView) resultScreen.findViewById(R.id.result_text)).getText().toString());
        assertEquals(percent, (int) PrefUtils.getPref(BoostConfig.prefs, "BOOSTER_NUM", 0));
        main.boostButton.refresh();
        assertEquals("Boosted " + percent + "%", main.boostButton.descriptionView.getText().toString());
    }

    @Test
    @Config(sdk = 25) // usage access is asked on Android 5 to 7 too
    public void withoutUsageAccessTheGuideShowsAndTheResultSaysSo() {
        // Operation type 2 is passed so that pendingOperationType can be seen keeping the tapped
        // operation while the user visits settings.
        HomeScreenTest.network(ConnectivityManager.TYPE_WIFI, 0, "HomeNet");
        usageAccess(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.startBoost(2);
        // The guide dialog appears after a delay, and 1 s of clock covers it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(main.permissionChecker.guideDialog.isShowing());
        main.permissionChecker.guideDialog.findViewById(R.id.confirm).performClick();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        assertEquals(2, main.pendingOperationType);

        // The settings screen returns with result code 0 and no data while access is still denied.
        // The pending boost then goes straight to the result screen, which shows the no-permission
        // text.
        shadowOf(main).receiveResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 0, null);
        Intent result = shadowOf(main).getNextStartedActivity();
        assertEquals(BoostResultActivity.class.getName(), result.getComponent().getClassName());
        BoostResultActivity resultScreen = Robolectric.buildActivity(BoostResultActivity.class, result).setup().get();
        assertEquals(main.getString(R.string.usage_stats_no_permission), ((TextView) resultScreen.findViewById(R.id.result_text)).getText().toString());
    }
}
