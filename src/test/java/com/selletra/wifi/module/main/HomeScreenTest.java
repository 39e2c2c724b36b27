package com.selletra.wifi.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.library.billing.BillingActivity;
import com.selletra.wifi.boost.R;
import com.selletra.wifi.module.boost.BoostScanAnimatorActivity;
import com.selletra.wifi.module.detect.DetectActivity;
import com.selletra.wifi.module.main.network.OperationView;
import com.selletra.wifi.module.main.titilebar.TitleBar;
import com.selletra.wifi.module.setting.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import app.setting.SettingPrefs;
import app.util2.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /** type -1 is no network; ssid names the Wi-Fi. */
    public static void network(int type, int subtype, String ssid) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
        if (ssid != null) {
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID(ssid);
            // Every probe of the local /24 stays on loopback.
            try {
                shadowOf(info).setInetAddress(java.net.InetAddress.getByName("127.0.0.5"));
            } catch (java.net.UnknownHostException e) {
                throw new AssertionError(e);
            }
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        }
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    static MainActivity home(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void networkCardFollowsTheConnection() {
        network(ConnectivityManager.TYPE_WIFI, 0, "HomeNet");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        ShadowLooper.idleMainLooper();
        assertEquals("HomeNet", main.networkTypeView.descriptionView.getText().toString());
        assertEquals(View.VISIBLE, main.networkTypeView.detailView.getVisibility());

        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS, null);
        ShadowLooper.idleMainLooper();
        assertEquals("3G", main.networkTypeView.descriptionView.getText().toString());

        // Back on Wi-Fi, the device scan's count shows on the chip again.
        network(ConnectivityManager.TYPE_WIFI, 0, "HomeNet");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        OperationView chip = main.networkTypeView.operationView;
        assertTrue(chip.isShown());
        assertTrue(chip.textView.getText().toString().startsWith(main.networkTypeView.presenter.devices.size() + " device"));

        network(-1, 0, null);
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.disconnection), main.networkTypeView.descriptionView.getText().toString());
        assertEquals(0.6f, main.detectButton.titleView.getAlpha(), 0.001f);
        assertEquals("", main.detectButton.descriptionView.getText().toString());
    }

    @Test
    public void coldStartWithWifiOffOffersToTurnItOn() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        network(-1, 0, null);
        OperationView chip = home(null).networkTypeView.operationView;
        assertTrue(chip.isShown());
        assertEquals(chip.getContext().getString(R.string.open_wifi), chip.textView.getText().toString());
        chip.performClick();
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void detectButtonShowsTheLastDetect() {
        network(ConnectivityManager.TYPE_WIFI, 0, "HomeNet");
        PrefUtils.putPref(SettingPrefs.PREFERENCES, "DETECT_TIME", System.currentTimeMillis());
        MainActivity main = home(null);
        assertEquals(main.getString(R.string.detected_today), main.detectButton.descriptionView.getText().toString());

        PrefUtils.putPref(SettingPrefs.PREFERENCES, "DETECT_TIME", System.currentTimeMillis() - 4 * 86400000L);
        main.detectButton.refresh();
        assertEquals(main.getString(R.string.detect_days_ago, "4"), main.detectButton.descriptionView.getText().toString());
        assertEquals(main.detectButton.warningIcon, main.detectButton.iconView.getDrawable());
        // Boost exists on API 29 and below only.
        assertEquals(View.GONE, main.boostButton.getVisibility());
    }

    @Test
    public void titleBarOpensSettingsAndRemoveAds() {
        MainActivity main = home(null);
        TitleBar bar = main.findViewById(R.id.title_bar);
        bar.onMenuItemClick(bar.getMenu().findItem(R.id.settings));
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ShadowLooper.idleMainLooper();
        bar.getChildAt(0).performClick();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) bar.getChildAt(i).performClick();
        }
        ShadowLooper.idleMainLooper();
        Intent billing = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(BillingActivity.class.getName(), billing.getComponent().getClassName());
    }

    @Test
    public void operationIntentRunsOnceWhenConnected() {
        network(ConnectivityManager.TYPE_WIFI, 0, "HomeNet");
        MainActivity main = home(new Intent().putExtra("outer_operation_type", "shortcut_detect"));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DetectActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("shortcut_detect", started.getStringExtra("from_type"));
        assertNull(main.getIntent().getStringExtra("outer_operation_type"));
    }

    @Test
    @Config(sdk = 29)
    public void quickIconBoostWithUsageAccessOpensTheScan() {
        network(ConnectivityManager.TYPE_WIFI, 0, "HomeNet");
        shadowOf((android.app.AppOpsManager) RuntimeEnvironment.getApplication().getSystemService(Context.APP_OPS_SERVICE))
                .setMode("android:get_usage_stats", android.os.Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(),
                        android.app.AppOpsManager.MODE_ALLOWED);
        MainActivity main = home(new Intent(Intent.ACTION_SEND));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(BoostScanAnimatorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("key_boost_result_type", 0));
        assertTrue(main.adFrequencyState.boostDone);
    }

    @Test
    @Config(sdk = 25)
    public void launcherIsAskedOnceForTheBoostShortcut() {
        java.util.List<Intent> asks = new java.util.ArrayList<>();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) asks.add(sent);
        }
        assertEquals(1, asks.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.boost),
                asks.get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent launch = asks.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(Intent.ACTION_SEND, launch.getAction());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(PrefUtils.getPref(SettingPrefs.PREFERENCES, "CREATE_SHORT_CUT", false));
    }
}
