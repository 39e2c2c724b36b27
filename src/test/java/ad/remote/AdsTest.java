/*
 * Robolectric tests of the ad flows. They cover the device list ad counting a show only once it is
 * on screen, the family ad shown when nothing loaded, the detect interstitial job waiting for the
 * ad to close, the click caps, the gift screen ad, the MoPub host and the app open ad. Each test
 * starts on a fake Wi-Fi network, and AdCache is emptied after it. Ad work is driven by hand
 * through flush, which idles both the main looper and AdEventHandler's looper.
 */
package ad.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.selletra.wifi.boost.R;
import com.selletra.wifi.model.DeviceInfo;
import com.selletra.wifi.module.boost.BoostResultActivity;
import com.selletra.wifi.module.device.DeviceListActivity;
import com.selletra.wifi.module.main.HomeScreenTest;
import com.selletra.wifi.module.main.MainActivity;
import com.selletra.wifi.module.main.trigger.AdTriggerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import ad.request.cache.AdCache;
import ad.request.cache.AdContainer;
import ad.request.cache.AdEventHandler;
import ad.request.cache.AdListener;
import app.ad.click.AdClickTimes;
import app.ad.click.AdClickTimesOnClick;
import app.ad.click.AdDayClicks;
import app.ad.feature.IdleAdPreloader;
import app.ads.interstitial.DetectConfig;
import app.ads.interstitial.DetectInterstitialJob;
import app.ads.interstitial.DeviceListConfig;
import app.ads.interstitial.TriggerConfig;
import app.ads.mopub.InterstitialHost;
import app.ads.mopub.MoPubInterstitialRequest;
import app.billing.CoroutineUtils;
import app.util2.Prefs;
import kotlinx.coroutines.GlobalScope;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void online() {
        // Every test starts on the Wi-Fi network "HomeNet".
        HomeScreenTest.network(ConnectivityManager.TYPE_WIFI, 0, "HomeNet");
    }

    @After
    public void clearCache() {
        // AdCache.entries is static, so without this an ad loaded in one test would be valid in
        // the next.
        AdCache.entries.clear();
    }

    /**
     * Searches the whole view tree for a TextView reading exactly "Ad", the sign that an ad was
     * rendered.
     */
    static boolean showsPlaceholder(View view) {
        if (view instanceof TextView && "Ad".contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsPlaceholder(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    static void flush() {
        // Work on one looper can post to the other, so both are idled in turns, five rounds at
        // most.
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            shadowOf(ad.request.cache.AdEventHandler.INSTANCE.getLooper()).idle();
        }
    }

    static void scrolled(DeviceListActivity list) {
        // dispatchOnScrollChanged is not public API, so it is called by reflection to simulate a
        // scroll, and the ad work it posts is then flushed.
        ReflectionHelpers.callInstanceMethod(list.getWindow().getDecorView().getViewTreeObserver(), "dispatchOnScrollChanged");
        flush();
    }

    /**
     * The array lets the listener bump a count the caller can read; only onAdShow counts.
     */
    static AdListener counting(int[] shows) {
        return new AdListener() {
            public void onAdClose(String k) { }
            public void onAdClick(String k) { }
            public void onAdShow(String k) { shows[0]++; }
        };
    }

    /** Opens the device list with its preloaded ad below the screen, counting the ad's shows. */
    static DeviceListActivity listWithAdBelowScreen(int[] shows) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running the idle preloader directly fills the cache for the device list slot.
        IdleAdPreloader.instance.queueIdle();
        flush();
        assertTrue(AdCache.isValid("device-list"));
        ArrayList<DeviceInfo> none = new ArrayList<>();
        ActivityController<DeviceListActivity> controller = Robolectric.buildActivity(DeviceListActivity.class,
                new Intent().putParcelableArrayListExtra("key_data", none)).create();
        DeviceListActivity list = controller.get();
        // Swaps every listener registered so far for a counting one, so the slot's shows reach
        // shows[0].
        AdEventHandler.listeners.replaceAll((key, listener) -> counting(shows));
        View container = list.findViewById(R.id.ad_container);
        // A 10000 px offset puts the ad container far below the visible window.
        container.setTranslationY(10000);
        controller.start().resume().visible();
        flush();
        // The ad is attached to the container even though it is off screen.
        assertTrue(showsPlaceholder(container));
        // One scroll with the ad still below the screen, so callers can check that no show was
        // counted.
        scrolled(list);
        return list;
    }

    @Test
    public void preloadedDeviceListAdShowsInTheList() {
        // The ad is seen once, when it comes on screen: not while it lies below it.
        int[] shows = {0};
        DeviceListActivity list = listWithAdBelowScreen(shows);
        assertEquals(0, shows[0]);
        View container = list.findViewById(R.id.ad_container);
        container.setTranslationY(0);
        // Two scroll events with the ad on screen must still add up to exactly one show.
        scrolled(list);
        scrolled(list);
        assertEquals(1, shows[0]);
    }

    @Test
    public void adTakenAwayBelowTheScreenIsNeverSeen() {
        int[] shows = {0};
        DeviceListActivity list = listWithAdBelowScreen(shows);
        ViewGroup container = list.findViewById(R.id.ad_container);
        // The container's tag holds the AdContainer, which gives the key the slot's listener uses.
        String key = ((AdContainer<?>) container.getTag(R.id.ad_view)).adKey;
        // Removing the views takes the ad out of the slot while it is still below the screen.
        container.removeAllViews();
        flush();
        // The slot's next ad listens under the same key: the ad taken away must not count for it.
        AdEventHandler.addListener(key, counting(shows));
        scrolled(list);
        assertEquals(0, shows[0]);
    }

    @Test
    public void withNothingLoadedTheFamilyAdShows() {
        // Touching INSTANCE loads the remote config class before the screen reads it.
        Object init = app.config.RemoteConfigs.INSTANCE;
        BoostResultActivity result = Robolectric.buildActivity(BoostResultActivity.class,
                new Intent().putExtra("key_data", 2).putExtra("key_used", 10)).setup().get();
        flush();
        LinearLayout container = result.findViewById(R.id.ad_container);
        TextView title = container.findViewById(R.id.ad_title);
        assertNotNull(title);
        // Either family app may be picked, so the test accepts both titles.
        assertTrue(java.util.Arrays.asList("Phone Cleaner", "Quick VPN").contains(title.getText().toString()));
    }

    @Test
    public void interstitialJobShowsTheAdAndGoesOnWhenItCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Loads the detect interstitial in advance, so the job finds it ready.
        RemoteAdLoader.INSTANCE.loadAdRequests(DetectConfig.interstitialKey);
        flush();
        boolean[] finished = {false};
        // The job's callback records that the flow went on after the ad.
        CoroutineUtils.launch(main, new DetectInterstitialJob(main, () -> {
            finished[0] = true;
            return kotlin.Unit.INSTANCE;
        }, null));
        ShadowLooper.idleMainLooper();
        // A dialog is already showing right after launch, before the 2 s wait.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        flush();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // The show must also be logged under the Detect_Admob_Interstitial_Show event.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.contains("Detect_Admob_Interstitial_Show")));
        // The callback waits while the ad is still open.
        assertFalse(finished[0]);
        ad.dismiss();
        flush();
        assertTrue(finished[0]);
    }

    @Test
    public void clicksAreCappedPerFlagAndPerDay() throws InterruptedException {
        // The flag must start with clicks still allowed.
        assertTrue(AdClickTimes.INSTANCE.canShow("ad_device_list"));
        int before = AdDayClicks.INSTANCE.getTodayClicks();
        CoroutineUtils.launch(GlobalScope.INSTANCE, null, null, new AdClickTimesOnClick("ad_device_list", null), 3, null);
        // The click is recorded on a background coroutine, so this polls for up to 100 × 20 ms = 2
        // s until the flag closes.
        for (int i = 0; i < 100 && AdClickTimes.INSTANCE.canShow("ad_device_list"); i++) Thread.sleep(20);
        assertEquals(before + 1, AdDayClicks.INSTANCE.getTodayClicks());
        assertFalse(AdClickTimes.INSTANCE.canShow("ad_device_list"));
        IdleAdPreloader.instance.queueIdle();
        flush();
        // Once the flag is capped, the idle preloader no longer fills the device list slot.
        assertFalse(AdCache.isValid("device-list"));
        // 20 clicks today close the app only when the blacklist says so; here it says nothing.
        Prefs.putPreference(AdDayClicks.adDayClicksPref.fileName, AdDayClicks.properties[0].getName(), System.currentTimeMillis() + ",20");
        // With that count in place, a new home screen still stays open.
        assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
    }

    @Test
    public void giftScreenShowsTheTriggerAdAfterFiveSeconds() {
        // The home screen is set up first, before the trigger ad is loaded.
        Robolectric.buildActivity(MainActivity.class).setup();
        RemoteAdLoader.INSTANCE.loadAdRequests(TriggerConfig.triggerKey);
        flush();
        AdTriggerActivity gift = Robolectric.buildActivity(AdTriggerActivity.class).setup().get();
        // The trigger ad comes 5 s after the gift screen opens, and the gift screen finishes when
        // it does.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        flush();
        assertTrue(gift.isFinishing());
        assertTrue(showsPlaceholder(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void homeScreenHostsMoPubInterstitials() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // After setup, both host references point to the home screen.
        assertEquals(main, InterstitialHost.host);
        assertEquals(main, MoPubInterstitialRequest.hostActivity);
        // The shared helper also sees its host as alive.
        assertTrue(MoPubInterstitialRequest.helper.isHostAlive());
    }

    @Test
    public void appOpenAdShowsOverTheHomeScreen() {
        Object init = app.config.RemoteConfigs.INSTANCE;
        // Defaults that enable the app open ad with no interval between shows and a 60 minute
        // cache.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("ad_am_app_open",
                "{\"enable\": true, \"unitId\": \"app-open\", \"intervalMinute\": 0, \"cacheMinute\": 60}"));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            flush();
            assertNotNull(com.library.ad.admob.AdmobOpenAd.instance);
            // Loaded as the home screen starts, and shown over it after 500 ms.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Dialog ad = ShadowDialog.getLatestDialog();
            assertTrue(showsPlaceholder(ad.getWindow().getDecorView()));
            ad.dismiss();
            flush();
            // Closing the ad leaves no foreground drawable on the home screen's decor view.
            assertNull(main.getWindow().getDecorView().getForeground());
        } finally {
            // Restores the disabled defaults and drops the shared instance, so later tests in the
            // same process start without an app open ad.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("ad_am_app_open",
                    "{\"enable\": false, \"unitId\": \"\", \"intervalMinute\": 0, \"cacheMinute\": 60}"));
            com.library.ad.admob.AdmobOpenAd.instance = null;
        }
    }
}
