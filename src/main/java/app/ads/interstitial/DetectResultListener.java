/*
 * Listener for the detect result ad that ignores show and close and only records clicks under the
 * fixed key "ad_detect_result" in a coroutine launched on GlobalScope.
 */
package app.ads.interstitial;

import app.ad.click.AdClickTimesOnClick;
import app.billing.CoroutineUtils;
import ad.request.cache.AdListener;

import kotlinx.coroutines.GlobalScope;

public final class DetectResultListener implements AdListener {
    @Override
    public void onAdShow(String key) {
    }

    @Override
    public void onAdClose(String key) {
    }

    @Override
    public void onAdClick(String key) {
        CoroutineUtils.launch(GlobalScope.INSTANCE, null, null,
                new AdClickTimesOnClick("ad_detect_result", null), 3, null);
    }
}
