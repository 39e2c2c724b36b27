package com.selletra.wifi.module.locker;

import static com.selletra.wifi.service.RemindersTest.app;
import static com.selletra.wifi.service.RemindersTest.broadcast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.module.main.HomeScreenTest;
import com.selletra.wifi.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.setting.SettingPrefs;
import app.util2.PrefUtils;

/** The locker hears the screen through the reminder manager, one per process: a class (JVM) of its own. */
@RunWith(RobolectricTestRunner.class)
public class SmartLockerTest {
    @Test
    public void screenOnWithTheLockerShowsTheNetworkAndADisconnectClosesIt() throws Exception {
        HomeScreenTest.network(ConnectivityManager.TYPE_WIFI, 0, "CafeNet");
        PrefUtils.putPref(SettingPrefs.PREFERENCES, "SMART_LOCKER", true);
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The screen receiver takes one screen-on a second, by the wall clock; the app's start was one.
        Thread.sleep(1000);
        broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Intent locker = shadowOf(app()).getNextStartedActivity();
        assertEquals(SmartLockerActivity.class.getName(), locker.getComponent().getClassName());

        ActivityController<SmartLockerActivity> controller = Robolectric.buildActivity(SmartLockerActivity.class, locker).setup();
        ShadowLooper.idleMainLooper();
        NetworkView network = controller.get().networkView;
        assertEquals("CafeNet", network.descriptionView.getText().toString());
        assertEquals(R.drawable.icon_wifi, shadowOf(network.iconView.getDrawable()).getCreatedFromResId());
        HomeScreenTest.network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, null);
        ShadowLooper.idleMainLooper();
        assertEquals("4G", network.descriptionView.getText().toString());
        HomeScreenTest.network(-1, 0, null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void homeFollowsTheNetworkAfterTheLockerClosesAndStopsCleanly() throws Exception {
        HomeScreenTest.network(ConnectivityManager.TYPE_WIFI, 0, "Lantern Loft 5G");
        PrefUtils.putPref(SettingPrefs.PREFERENCES, "SMART_LOCKER", true);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        broadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        home.pause().stop();
        Thread.sleep(1000);
        broadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ActivityController<SmartLockerActivity> locker = Robolectric.buildActivity(SmartLockerActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        assertEquals("Lantern Loft 5G", locker.get().networkView.descriptionView.getText().toString());

        // The locker closes: the home screen comes back before the locker stops.
        locker.pause();
        home.restart().resume();
        locker.stop();
        HomeScreenTest.network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, null);
        ShadowLooper.idleMainLooper();
        assertEquals("4G", home.get().networkTypeView.descriptionView.getText().toString());
        home.pause().stop();
        assertTrue(shadowOf(app()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
    }
}
