/*
 * Listener for the boost result ad that does nothing on show or close and only records clicks
 * under the fixed key "ad_boost_result" in a coroutine launched on GlobalScope.
 */
package app.ads.interstitial;

import app.ad.click.AdClickTimesOnClick;
import app.billing.CoroutineUtils;
import ad.request.cache.AdListener;

import kotlinx.coroutines.GlobalScope;

public final class BoostResultListener implements AdListener {
    @Override
    public void onAdShow(String key) {
    }

    @Override
    public void onAdClose(String key) {
    }

    @Override
    public void onAdClick(String key) {
        CoroutineUtils.launch(GlobalScope.INSTANCE, null, null,
                new AdClickTimesOnClick("ad_boost_result", null), 3, null);
    }
}
