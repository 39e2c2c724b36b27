/*
 * Robolectric tests for DetectActivity's network checklist. runChecklist pauses the Choreographer
 * so animations follow the clock, gives the window focus, checks that the ring animator runs and
 * that drawing it sets its clock, then unpauses and advances the clock in 2 s steps until the
 * result view shows. Wi-Fi yields six rows and a stored DETECT_TIME. Mobile data yields four rows,
 * starting with the network connection row. A saved open network marks only the encryption row as
 * active.
 */
package com.selletra.wifi.module.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.module.main.HomeScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.setting.SettingPrefs;
import app.util2.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class DetectTest {
    static DetectActivity runChecklist() {
        // Frames follow the clock, as on a device; otherwise Robolectric runs each animation to its end at once.
        ShadowChoreographer.setPaused(true);
        // The clock is advanced 500 ms after setup, and only then does the window get focus.
        ActivityController<DetectActivity> controller = Robolectric.buildActivity(DetectActivity.class).setup();
        DetectActivity activity = controller.get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        controller.windowFocusChanged(true);
        // While the checklist runs, the ring spins and its view draws it.
        DetectAnimatorView ring = activity.animatorView;
        assertTrue(ring.ring.animator.isRunning());
        // The bitmap takes the ring's current size, so the ring must already be laid out; a 0 size
        // would make createBitmap throw.
        ring.draw(new Canvas(Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(ring.ring.clock.startMillis > 0);
        // Once the start is checked, unpausing lets the remaining animations finish instead of
        // waiting on frames.
        ShadowChoreographer.setPaused(false);
        DetectTextView checklist = activity.findViewById(R.id.detect_text);
        // The checklist is laid out three rows tall.
        checklist.layout(0, 0, 800, DetectTextView.ITEM_HEIGHT * 3);
        // Up to 10 steps of 2 s (20 s of clock), stopping as soon as the result view is visible.
        for (int i = 0; i < 10 && activity.resultView.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        return activity;
    }

    @Test
    public void wifiScanRunsSixRowsAndShowsTheResult() {
        HomeScreenTest.network(ConnectivityManager.TYPE_WIFI, 0, "HomeNet");
        DetectActivity activity = runChecklist();
        DetectTextView checklist = activity.findViewById(R.id.detect_text);
        assertEquals(6, checklist.container.getChildCount());
        DetectTextView.ItemTextView first = (DetectTextView.ItemTextView) checklist.container.getChildAt(0);
        assertTrue(first.finished);
        // The finished first row still shows its icon, and the icon has stopped scanning.
        assertFalse(first.icon.hidden);
        assertFalse(first.icon.scanning);
        assertEquals(View.VISIBLE, activity.resultView.getVisibility());
        assertTrue(PrefUtils.getPref(SettingPrefs.PREFERENCES, "DETECT_TIME", 0L) > 0);
    }

    @Test
    public void mobileRunsTheFourShortRows() {
        // Mobile data with the LTE subtype and no SSID selects the short checklist.
        HomeScreenTest.network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, null);
        DetectActivity activity = Robolectric.buildActivity(DetectActivity.class).setup().get();
        DetectTextView checklist = activity.findViewById(R.id.detect_text);
        assertEquals(4, checklist.container.getChildCount());
        assertEquals(activity.getString(R.string.network_connection),
                ((DetectTextView.ItemTextView) checklist.container.getChildAt(0)).getText().toString());
    }

    @Test
    public void openSavedNetworkIsAbnormal() {
        // Saved networks are read only with location access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The SSID is given in quotes, and the saved config below uses the same quoted form so the
        // two match.
        HomeScreenTest.network(ConnectivityManager.TYPE_WIFI, 0, "\"HomeNet\"");
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration open = new WifiConfiguration();
        open.SSID = "\"HomeNet\"";
        // Key management NONE is what makes the saved network open, without a key.
        open.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        open.networkId = wm.addNetwork(open);
        // Setting the current connection's network id to the saved one links the connected network
        // to this open config.
        shadowOf(wm.getConnectionInfo()).setNetworkId(open.networkId);
        DetectActivity activity = Robolectric.buildActivity(DetectActivity.class).setup().get();
        DetectTextView checklist = activity.findViewById(R.id.detect_text);
        assertTrue(((DetectTextView.ItemTextView) checklist.container.getChildAt(0)).active);
        // The only active item is the encryption check, and the first row is flagged active.
        assertEquals(Arrays.asList(R.string.wifi_encrypted), checklist.container.activeItems);
    }
}
