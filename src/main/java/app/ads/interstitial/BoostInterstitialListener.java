/*
 * Reacts to boost interstitial events: it logs an analytics event on show and on click, records
 * each click in a coroutine on GlobalScope, and on close resumes the coroutine parked in
 * BoostConfig.continuation with true.
 */
package app.ads.interstitial;

import app.ad.click.AdClickTimesOnClick;
import app.analytics.EventTracker;
import app.billing.CoroutineUtils;
import ad.request.cache.AdListener;

import kotlinx.coroutines.GlobalScope;

import kotlin.coroutines.Continuation;

public final class BoostInterstitialListener implements AdListener {
    @Override
    public void onAdShow(String key) {
        EventTracker.logEvent("Boost Admob Interstitial Show", null, 2);
    }

    @Override
    public void onAdClose(String key) {
        // Copied to a local so the null check and the resume act on the same reference even if the
        // static field changes in between.
        Continuation<? super Boolean> continuation = BoostConfig.continuation;
        if (continuation != null) {
            continuation.resumeWith(true);
        }
    }

    @Override
    public void onAdClick(String key) {
        // The click is recorded under the fixed key "ad_boost_interstitial" whatever key the
        // callback receives, and the launch returns without waiting for it.
        CoroutineUtils.launch(GlobalScope.INSTANCE, null, null,
                new AdClickTimesOnClick("ad_boost_interstitial", null), 3, null);
        EventTracker.logEvent("Boost Admob Interstitial Click", null, 2);
    }
}
