/*
 * Relays MoPub interstitial callbacks for one request. Load success and failure go back to the
 * owning MoPubInterstitialRequest through the factory that created this listener. Show, click and
 * dismiss are reported to AdEventHandler under the factory's ad id with event codes 0, 1 and 2.
 */
package app.ads.mopub;

import ad.request.cache.AdEventHandler;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public final class InterstitialListener implements MoPubInterstitial.InterstitialAdListener {

    public final MoPubInterstitialRequest.InterstitialListenerFactory owner;

    public InterstitialListener(MoPubInterstitialRequest.InterstitialListenerFactory owner) {
        this.owner = owner;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitialAd) {
        owner.getRequest().succeed("network_success", interstitialAd);
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitialAd, MoPubErrorCode errorCode) {
        owner.getRequest().onLoadFailed(owner.getAdId(), errorCode);
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitialAd) {
        AdEventHandler.INSTANCE.track(owner.getAdId(), 0);
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitialAd) {
        AdEventHandler.INSTANCE.track(owner.getAdId(), 1);
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitialAd) {
        // Removes this id's instance from the shared map and destroys it, but only while the host
        // activity is alive; otherwise the entry stays in the map.
        MoPubInterstitialRequest.InterstitialHelper.destroyInterstitial(MoPubInterstitialRequest.helper, owner.getAdId());
        AdEventHandler.INSTANCE.track(owner.getAdId(), 2);
    }
}
