/*
 * Plays a loaded interstitial full screen with auto-rotation. The ad data is just the placement id
 * produced by InterstitialLoader, and no view is added to the container.
 */
package app.ad.vungle;

import android.view.ViewGroup;

import ad.request.cache.AdContainer;

import com.vungle.warren.AdConfig;
import com.vungle.warren.Vungle;

/**
 * @see InterstitialLoader
 */
public final class InterstitialDisplayer extends AdContainer {

    @Override
    public boolean bindView(ViewGroup container, Object adData, FrameConfig config) {
        String adId = (String) adData;
        // Returns false without playing when the SDK says this placement cannot be played right
        // now.
        if (Vungle.canPlayAd(adId)) {
            AdConfig adConfig = new AdConfig();
            adConfig.setAdOrientation(AdConfig.AUTO_ROTATE);
            Vungle.playAd(adId, adConfig, new InterstitialEventListener());
            return true;
        }
        return false;
    }
}
