package com.selletra.wifi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.module.boost.BoostTest;
import com.selletra.wifi.module.main.HomeScreenTest;
import com.selletra.wifi.module.main.MainActivity;
import com.selletra.wifi.module.reminder.BoostReminderActivity;
import com.selletra.wifi.module.reminder.WifiReminderActivity;
import com.selletra.wifi.module.reminder.WifiStateChangeMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.detect.anim.DetectHistory;
import app.setting.SettingPrefs;
import app.ui.result.boost.BoostScanner;
import app.util2.BackgroundHandler;
import app.util2.PrefUtils;
import app.util2.WifiMonitorHolder;

/**
 * The reminder manager is one per process and registers its receivers with the application that
 * builds it. Robolectric keeps statics per sandbox (one per SDK) but makes a new application for
 * each test, so each test that sends the system's broadcasts runs on an SDK of its own, or in a
 * class of its own (one JVM per class).
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void broadcast(Intent intent) {
        app().sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    static Intent wifiState(NetworkInfo.State state, String ssid) {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID(ssid);
        Bundle extras = new Bundle();
        extras.putString("bssid", "02:00:00:00:00:01");
        extras.putParcelable("networkInfo", ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
        extras.putParcelable("wifiInfo", wifi);
        return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtras(extras);
    }

    /** The manager's checks run on its own thread. */
    static void idleManager() {
        shadowOf(BackgroundHandler.InstanceHolder.INSTANCE.thread.getLooper()).idle();
    }

    @Test
    @Config(shadows = QueuedWork.class)
    public void wifiConnectOpensTheReminderOnlyInTheBackgroundWithTheSettingOn() {
        // Android 8+ hands Wi-Fi state broadcasts to no receiver of the manifest, only to the one
        // that the app registers; Robolectric registers the manifest's receivers too.
        for (ShadowApplication.Wrapper receiver : shadowOf(app()).getRegisteredReceivers()) {
            if (receiver.broadcastReceiver instanceof WifiStateChangeMonitor && receiver.broadcastReceiver != WifiMonitorHolder.monitor.getValue()) {
                app().unregisterReceiver(receiver.broadcastReceiver);
            }
        }
        PrefUtils.putPref(SettingPrefs.PREFERENCES, "WIFI_REMINDER", false);
        // An unlock has the manager check for a reminder 1 s later.
        broadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        idleManager();
        broadcast(wifiState(NetworkInfo.State.CONNECTED, "CafeNet"));
        assertEquals(Arrays.asList("action_wifi_connected"), QueuedWork.run());
        assertNull(shadowOf(app()).getNextStartedActivity());

        PrefUtils.putPref(SettingPrefs.PREFERENCES, "WIFI_REMINDER", true);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idleManager();
        broadcast(wifiState(NetworkInfo.State.CONNECTED, "CafeNet"));
        QueuedWork.run();
        while (shadowOf(app()).peekNextStartedActivity() != null) {
            assertNotEquals(WifiReminderActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        }
        home.pause().stop().destroy();
        idleManager();

        broadcast(wifiState(NetworkInfo.State.CONNECTED, "CafeNet"));
        assertEquals(Arrays.asList("action_wifi_connected"), QueuedWork.run());
        Intent reminder = shadowOf(app()).getNextStartedActivity();
        assertEquals(WifiReminderActivity.class.getName(), reminder.getComponent().getClassName());

        ActivityController<WifiReminderActivity> first = Robolectric.buildActivity(WifiReminderActivity.class, reminder).setup();
        WifiReminderActivity activity = first.get();
        assertEquals("Connected to CafeNet", ((TextView) activity.findViewById(R.id.wifi_name)).getText().toString());
        assertTrue(PrefUtils.getPref(DetectHistory.prefs, "WIFI_DETECT_TIME_DATA", DetectHistory.history).iterator().next().startsWith("CafeNet,"));
        activity.findViewById(R.id.detect).performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("wifi_reminder_detect", main.getStringExtra("outer_operation_type"));
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        first.pause().stop().destroy();
        ActivityController<WifiReminderActivity> second = Robolectric.buildActivity(WifiReminderActivity.class, reminder).setup();
        broadcast(wifiState(NetworkInfo.State.DISCONNECTED, "CafeNet"));
        assertEquals(Arrays.asList("action_wifi_disconnected"), QueuedWork.run());
        ShadowLooper.idleMainLooper();
        assertTrue(second.get().isFinishing());
        second.pause().stop().destroy();
    }

    @Test
    @Config(sdk = 29)
    public void unlockWithAppsToBoostOpensTheBoostReminder() throws Exception {
        HomeScreenTest.network(ConnectivityManager.TYPE_WIFI, 0, "HomeNet");
        BoostTest.usageAccess(true);
        BoostTest.installNetworkApps();
        BoostTest.installNetworkApp("com.example.music");
        // The app is in the background: none of its screens is started.
        broadcast(new Intent(Intent.ACTION_USER_PRESENT));
        for (int i = 0; i < 100 && BoostScanner.getInstance().scanning; i++) Thread.sleep(20);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent reminder = shadowOf(app()).getNextStartedActivity();
        assertEquals(BoostReminderActivity.class.getName(), reminder.getComponent().getClassName());

        ActivityController<BoostReminderActivity> controller = Robolectric.buildActivity(BoostReminderActivity.class, reminder).setup();
        BoostReminderActivity activity = controller.get();
        assertEquals(4, ((GridView) activity.findViewById(R.id.grid_view)).getAdapter().getCount());
        activity.findViewById(R.id.boost_now).performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals("reminder_boost", main.getStringExtra("outer_operation_type"));
        controller.pause().stop().destroy();
    }
}
