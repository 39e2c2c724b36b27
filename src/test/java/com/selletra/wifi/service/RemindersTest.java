package com.selletra.wifi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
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
import com.selletra.wifi.module.locker.SmartLockerActivity;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.TimeUnit;

import app.detect.anim.DetectHistory;
import app.setting.SettingPrefs;
import app.ui.result.boost.BoostScanner;
import app.util2.PrefUtils;
import app.util2.ScreenReceiver;
import app.util2.ScreenStateHandler;
import app.util2.WifiReminderManager;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A screen broadcast as the app's screen receiver takes it. The manager is one per process, so
     * a fresh receiver stands for the one it registered with the first test's application.
     */
    static void screenEvent(String action) {
        ScreenReceiver receiver = new ScreenReceiver();
        receiver.listener = new ScreenStateHandler(WifiReminderManager.InstanceHolder.instance);
        receiver.onReceive(app(), new Intent(action));
    }

    @Test
    public void wifiConnectInTheBackgroundOpensTheReminder() {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("\"CafeNet\"");
        Bundle extras = new Bundle();
        extras.putString("bssid", "02:00:00:00:00:01");
        extras.putParcelable("networkInfo", ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        extras.putParcelable("wifiInfo", wifi);
        new WifiStateChangeMonitor().onReceive(app(), new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtras(extras));

        Intent work = new Intent("action_wifi_connected").putExtra("key_wifi_name", "CafeNet");
        AsyncJobService service = Robolectric.buildService(AsyncJobService.class).create().get();
        service.onHandleWork(work);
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
        service.onHandleWork(new Intent("action_wifi_disconnected"));
        ShadowLooper.idleMainLooper();
        assertTrue(second.get().isFinishing());
        second.pause().stop().destroy();
    }

    @Test
    public void wifiReminderOffDisablesTheMonitor() {
        ComponentName monitor = new ComponentName(app(), WifiStateChangeMonitor.class);
        PrefUtils.putPref(SettingPrefs.PREFERENCES, "WIFI_REMINDER", false);
        WifiReminderManager.InstanceHolder.instance.scheduleReminder(0);
        assertEquals(android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app().getPackageManager().getComponentEnabledSetting(monitor));
    }

    @Test
    @Config(sdk = 29)
    public void unlockWithAppsToBoostOpensTheBoostReminder() throws Exception {
        HomeScreenTest.network(ConnectivityManager.TYPE_WIFI, 0, "HomeNet");
        BoostTest.usageAccess(true);
        BoostTest.installNetworkApps();
        BoostTest.installNetworkApp("com.example.music");
        // The app is in the background: none of its screens is started.
        WifiReminderManager.InstanceHolder.instance.activityNames.clear();
        WifiReminderManager.InstanceHolder.instance.screenOn = true;
        screenEvent(Intent.ACTION_USER_PRESENT);
        ShadowLooper.idleMainLooper();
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

    @Test
    public void screenOnWithTheLockerOpensItAndADisconnectClosesIt() {
        HomeScreenTest.network(ConnectivityManager.TYPE_MOBILE, android.telephony.TelephonyManager.NETWORK_TYPE_LTE, null);
        PrefUtils.putPref(SettingPrefs.PREFERENCES, "SMART_LOCKER", true);
        screenEvent(Intent.ACTION_SCREEN_ON);
        ShadowLooper.idleMainLooper();
        Intent locker = shadowOf(app()).getNextStartedActivity();
        assertEquals(SmartLockerActivity.class.getName(), locker.getComponent().getClassName());

        ActivityController<SmartLockerActivity> controller = Robolectric.buildActivity(SmartLockerActivity.class, locker).setup();
        ShadowLooper.idleMainLooper();
        assertEquals("4G", controller.get().networkView.descriptionView.getText().toString());
        HomeScreenTest.network(-1, 0, null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(controller.get().isFinishing());
    }
}
