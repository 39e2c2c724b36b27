/*
 * Requests a Vungle interstitial for one placement id and reports the result through AdRequest's
 * succeed and fail. On success the value passed on is the id itself, which InterstitialDisplayer
 * later uses to play the ad.
 */
package app.ad.vungle;

import ad.request.cache.AdRequest;

import com.vungle.warren.LoadAdCallback;

import com.vungle.warren.Vungle;

/**
 * @see InterstitialDisplayer
 */
public final class InterstitialLoader extends AdRequest<String> {

    public final String adId;

    public InterstitialLoader(String adId) {
        super(adId, InterstitialDisplayer.class);
        this.adId = adId;
    }

    public final LoadAdCallback listener = new LoadAdCallback() {

        @Override
        public void onAdLoad(String id) {
            succeed("network_success", id);
        }

        @Override
        public void onError(String id, com.vungle.warren.error.VungleException exception) {
            fail("network_failure", exception.getMessage());
        }
    };

    @Override
    public void load(String[] placements) {
        // The request is sent only when the SDK is initialized. The placements argument is ignored
        // and the stored adId is used instead.
        if (Vungle.isInitialized()) {
            String adId = this.adId;
            LoadAdCallback listener = this.listener;
            Vungle.loadAd(adId, listener);
        }
    }
}
