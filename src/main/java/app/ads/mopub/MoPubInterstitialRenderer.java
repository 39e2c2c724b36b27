/*
 * Shows a loaded interstitial full screen when the SDK reports it ready. The container and frame
 * config are ignored, and an ad that is not ready yields false, so nothing is shown.
 */
package app.ads.mopub;

import android.view.ViewGroup;

import ad.request.cache.AdContainer;

import com.mopub.mobileads.MoPubInterstitial;

public final class MoPubInterstitialRenderer extends AdContainer {

    @Override
    public boolean render(ViewGroup container, Object adData, FrameConfig config) {
        MoPubInterstitial interstitial = (MoPubInterstitial) adData;
        if (interstitial.isReady()) {
            interstitial.show();
            return true;
        } else {
            return false;
        }
    }
}
