/*
 * Reacts to speed test interstitial events by logging analytics on show and click and recording
 * clicks under a fixed key in a GlobalScope coroutine.
 */
package app.ads.interstitial;

import app.ad.click.AdClickTimesOnClick;
import app.analytics.EventTracker;
import app.billing.CoroutineUtils;
import ad.request.cache.AdListener;

import kotlinx.coroutines.GlobalScope;

public final class SpeedTestInterstitialListener implements AdListener {
    @Override
    public void onAdShow(String key) {
        EventTracker.logEvent("SpeedTest Admob Interstitial Show", null, 2);
    }

    @Override
    public void onAdClose(String key) {
    }

    @Override
    public void onAdClick(String key) {
        // The click is counted against "ad_speedtest_interstitial" whatever key the callback
        // receives.
        CoroutineUtils.launch(GlobalScope.INSTANCE, null, null,
                new AdClickTimesOnClick("ad_speedtest_interstitial", null), 3, null);
        EventTracker.logEvent("SpeedTest Admob Interstitial Click", null, 2);
    }
}
