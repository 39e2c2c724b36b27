/*
 * Holds the speed test interstitial setup: a Remote Config string read once at class load and a
 * Lazy that builds SpeedTestInterstitialListener on first access.
 */
package app.ads.interstitial;

import app.config.RemoteConfigs;
import app.util.AppUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.Lazy;

public final class SpeedTestConfig {
    public static final SpeedTestConfig INSTANCE = new SpeedTestConfig();

    public static final String speedTestKey;

    public static final Lazy<SpeedTestInterstitialListener> adLazy;

    static {
        // initialises RemoteConfigs before the value is read
        RemoteConfigs remoteConfigs = RemoteConfigs.INSTANCE;
        speedTestKey = FirebaseRemoteConfig.getInstance().getString("ad_speedtest_interstitial");
        // Construction is deferred until the Lazy's value is first requested.
        adLazy = AppUtils.lazyNoLock(SpeedTestInterstitialListener::new);
    }
}
