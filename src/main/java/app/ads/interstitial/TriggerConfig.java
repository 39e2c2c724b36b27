/*
 * Holds the trigger interstitial setup: a Remote Config string read once at class load, a Lazy
 * that builds TriggerInterstitialListener on first access, and a display check.
 */
package app.ads.interstitial;

import app.ad.click.AdClickTimes;
import app.ad.click.AdSwitcherDays;
import app.config.RemoteConfigs;
import app.util.AppUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.Lazy;

public final class TriggerConfig {
    public static final TriggerConfig INSTANCE = null;

    public static final String triggerKey;

    public static final Lazy<TriggerInterstitialListener> adLazy;

    static {
        // initialises RemoteConfigs before the value is read
        RemoteConfigs remoteConfigs = RemoteConfigs.INSTANCE;
        // Read once here; the final field does not follow later Remote Config fetches.
        triggerKey = FirebaseRemoteConfig.getInstance().getString("ad_trigger_interstitial");
        adLazy = AppUtils.lazyNoLock(TriggerInterstitialListener::new);
    }

    /**
     * Uses the fixed key "ad_trigger_interstitial" for both checks; AdClickTimes is consulted only
     * when AdSwitcherDays allows the key.
     */
    public static final boolean getCanShow() {
        return AdSwitcherDays.isEnabled("ad_trigger_interstitial") && AdClickTimes.INSTANCE.canShow("ad_trigger_interstitial");
    }
}
