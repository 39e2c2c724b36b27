/*
 * Forwards interstitial play events to the shared AdEventHandler, passing the placement id as the
 * key, with codes 0, 1 and 2 for viewed, click and end.
 */
package app.ad.vungle;

import ad.request.cache.AdEventHandler;

public final class InterstitialEventListener extends BaseAdListener {
    @Override
    public void onAdClick(String id) {
        AdEventHandler.INSTANCE.handleAdEvent(id, 1);
    }

    @Override
    public void onAdViewed(String id) {
        AdEventHandler.INSTANCE.handleAdEvent(id, 0);
    }

    @Override
    public void onAdEnd(String id) {
        AdEventHandler.INSTANCE.handleAdEvent(id, 2);
    }
}
