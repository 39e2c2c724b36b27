/*
 * Reacts to detect interstitial events: it logs analytics on show and click, records clicks under
 * a fixed key in a GlobalScope coroutine, and on close resumes the coroutine stored in
 * DetectConfig.continuation with true.
 */
package app.ads.interstitial;

import app.ad.click.AdClickTimesOnClick;
import app.analytics.EventTracker;
import app.billing.CoroutineUtils;
import app.base.AppGlobals;
import ad.request.cache.AdListener;

import kotlinx.coroutines.GlobalScope;

import kotlin.coroutines.Continuation;

public final class DetectInterstitialListener implements AdListener {
    @Override
    public void onAdShow(String key) {
        EventTracker.logEvent("Detect Admob Interstitial Show", null, 2);
    }

    @Override
    public void onAdClose(String key) {
        // Any exception thrown while resuming is rethrown only when AppGlobals reports a
        // debuggable build; otherwise it is swallowed, so the close callback returns normally.
        try {
            Continuation<? super Boolean> continuation = DetectConfig.continuation;
            if (continuation != null) {
                continuation.resumeWith(true);
            }
        }catch (Exception e){
            if (AppGlobals.isDebuggable()){
                throw e;
            }
        }
    }

    @Override
    public void onAdClick(String key) {
        // The key argument is ignored; clicks always count against "ad_detect_interstitial".
        CoroutineUtils.launch(GlobalScope.INSTANCE, null, null,
                new AdClickTimesOnClick("ad_detect_interstitial", null), 3, null);
        EventTracker.logEvent("Detect Admob Interstitial Click", null, 2);
    }
}
