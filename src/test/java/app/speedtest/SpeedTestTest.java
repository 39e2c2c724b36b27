/*
 * Robolectric tests for the home screen's speed test button, which is controlled by the
 * "fun_speedtest" remote config JSON with "enable" and "url" fields. The tests set that JSON as
 * the Firebase default, build the home screen, and wait for the button to appear. An enabled
 * button on Wi-Fi opens SpeedTestActivity with the URL and title; the page's WebView loads it,
 * adds one Exit button, follows links, and records the test time so the button reads "detected
 * today". @After restores the enabled JSON so the tests do not depend on run order.
 */
package app.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.selletra.wifi.boost.R;
import com.selletra.wifi.module.main.HomeScreenTest;
import com.selletra.wifi.module.main.MainActivity;
import com.selletra.wifi.module.speedtest.SpeedTestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.setting.SettingPrefs;
import app.util2.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {
    static final String ENABLED = "{\"enable\": true, \"url\": \"https://speed.example.org/\"}";

    static void speedTestConfig(String json) {
        // Reading RemoteConfigs.INSTANCE loads and initialises that class before the test default
        // is set.
        Object init = app.config.RemoteConfigs.INSTANCE;
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("fun_speedtest", json));
    }

    @After
    public void restore() {
        speedTestConfig(ENABLED);
    }

    static MainActivity home() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The button's visibility is set asynchronously. The loop polls up to 100 times with 20 ms
        // sleeps (about 2 s), idling the main looper each time so posted results run. It stops
        // early once the button is visible and returns either way, leaving the outcome to the
        // caller's assertions.
        for (int i = 0; i < 100 && main.speedTestButton.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return main;
    }

    static WebResourceRequest request(String url) {
        // A minimal main-frame GET request with a user gesture and no redirect, just enough to
        // call shouldOverrideUrlLoading.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void enabledButtonOpensTheTestPageAndRecordsIt() throws Exception {
        speedTestConfig(ENABLED);
        HomeScreenTest.network(ConnectivityManager.TYPE_WIFI, 0, "HomeNet");
        MainActivity main = home();
        assertEquals(View.VISIBLE, main.speedTestButton.getVisibility());
        main.speedTestButton.performClick();
        // Advances 3 s of clock so that any delayed launch after the tap has run.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("https://speed.example.org/", open.getStringExtra("key_url"));
        assertEquals(main.getString(R.string.speed_test), open.getStringExtra("key_title"));

        SpeedTestActivity page = Robolectric.buildActivity(SpeedTestActivity.class, open).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("https://speed.example.org/", shadowOf(web).getLastLoadedUrl());
        // onPageFinished is called twice, and the single child asserted below shows the second
        // call does not add another Exit button.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://speed.example.org/");
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://speed.example.org/");
        FrameLayout extra = page.findViewById(R.id.extra_view);
        assertEquals(1, extra.getChildCount());
        // The Exit button is 40 dp high, to the pixel.
        assertEquals(Math.round(40 * page.getResources().getDisplayMetrics().density), extra.getChildAt(0).getLayoutParams().height);
        // A link tapped in the page, or a redirect, opens where it leads.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://speed.example.org/run"));
        assertEquals("https://speed.example.org/run", shadowOf(web).getLastLoadedUrl());
        extra.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // refresh rereads the stored speed test time; a positive SPEED_TEST_TIME is taken as proof
        // that a time was recorded.
        main.speedTestButton.refresh();
        assertEquals(main.getString(R.string.detected_today), main.speedTestButton.descriptionView.getText().toString());
        assertEquals(true, PrefUtils.getPref(SettingPrefs.PREFERENCES, "SPEED_TEST_TIME", 0L) > 0);
    }

    @Test
    public void disabledButtonStaysHidden() throws Exception {
        speedTestConfig("{\"enable\": false, \"url\": \"https://speed.example.org/\"}");
        MainActivity main = home();
        assertEquals(View.GONE, main.speedTestButton.getVisibility());
    }

    @Test
    public void offlineTapToasts() throws Exception {
        speedTestConfig(ENABLED);
        HomeScreenTest.network(ConnectivityManager.TYPE_WIFI, 0, "HomeNet");
        MainActivity main = home();
        // A type of -1 with no SSID leaves the device offline after the home screen was built
        // online, so the tap is checked against the current state.
        HomeScreenTest.network(-1, 0, null);
        main.speedTestButton.performClick();
        assertEquals(main.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
        // A null here means the tap started no activity.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
