/*
 * Reacts to trigger interstitial events by logging analytics on show and click and recording
 * clicks under a fixed key in a GlobalScope coroutine.
 */
package app.ads.interstitial;

import app.ad.click.AdClickTimesOnClick;
import app.analytics.EventTracker;
import app.billing.CoroutineUtils;
import ad.request.cache.AdListener;

import kotlinx.coroutines.GlobalScope;

public final class TriggerInterstitialListener implements AdListener {
    @Override
    public void onAdShow(String key) {
        EventTracker.logEvent("Trigger Admob Interstitial Show", null, 2);
    }

    @Override
    public void onAdClose(String key) {
    }

    @Override
    public void onAdClick(String key) {
        // The key parameter is unused; clicks always count against "ad_trigger_interstitial".
        CoroutineUtils.launch(GlobalScope.INSTANCE, null, null,
                new AdClickTimesOnClick("ad_trigger_interstitial", null), 3, null);
        EventTracker.logEvent("Trigger Admob Interstitial Click", null, 2);
    }
}
