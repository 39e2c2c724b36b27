/*
 * Holds the detect flow's interstitial setup as static state fixed at class load: two Remote
 * Config strings, a preference-backed store, a frame config and a lazily built
 * DetectInterstitialListener. A caller parks a coroutine in the continuation field, and
 * DetectInterstitialListener resumes it with true when the ad closes. canShow decides display from
 * AdSwitcherDays and AdClickTimes.
 */
package app.ads.interstitial;

import ad.request.cache.AdContainer.FrameConfig;
import app.ad.click.AdClickTimes;
import app.ad.click.AdSwitcherDays;
import app.config.RemoteConfigs;
import app.util.AppUtils;
import app.util.PrefDelegate;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.Lazy;
import kotlin.coroutines.Continuation;
import kotlin.reflect.KProperty;

public final class DetectConfig {
    /**
     * Shared with DetectInterstitialListener.onAdClose; it stays null until a caller sets it, and
     * a null value means nothing is resumed.
     */
    public static Continuation<? super Boolean> continuation;

    public static final KProperty[] delegatedProperties;

    public static final DetectConfig INSTANCE;

    public static final String detectResultKey;

    public static final String interstitialKey;

    public static final PrefDelegate showTimeStore;

    public static final FrameConfig intervalConfig;

    public static final Lazy<DetectInterstitialListener> adLazy;

    static {
        delegatedProperties = new KProperty[]{
                new kotlin.jvm.internal.MutablePropertyReference0Impl(DetectConfig.class, "showDetectInterstitialAdTime", "getShowDetectInterstitialAdTime()J", 0)
        };
        INSTANCE = new DetectConfig();
        // initialises RemoteConfigs before the values are read
        RemoteConfigs remoteConfigs = RemoteConfigs.INSTANCE;
        // Both strings are read once here, so later Remote Config fetches do not change these
        // final fields.
        detectResultKey = FirebaseRemoteConfig.getInstance().getString("ad_detect_result");
        interstitialKey = FirebaseRemoteConfig.getInstance().getString("ad_detect_interstitial");
        showTimeStore = new PrefDelegate(0L, null, 2);
        intervalConfig = new FrameConfig(0, 0, 0, 7);
        // The listener instance is created on the first access of the Lazy's value.
        adLazy = AppUtils.lazyNoLock(DetectInterstitialListener::new);
    }

    public static boolean canShow(String key) {
        // Both checks must pass for the ad to show, and the click count is queried only if the
        // switcher check succeeds.
        return AdSwitcherDays.isEnabled(key) && AdClickTimes.INSTANCE.canShow(key);
    }
}
