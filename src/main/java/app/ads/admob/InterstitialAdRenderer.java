/*
 * Shows an interstitial full screen instead of placing it in the frame; the frame and config are
 * ignored. It returns true only when isLoaded reports the ad ready and show has been called.
 */
package app.ads.admob;

import android.view.ViewGroup;

import ad.request.cache.AdContainer;

import com.google.android.gms.ads.InterstitialAd;

public final class InterstitialAdRenderer extends AdContainer<InterstitialAd> {
    @Override
    public boolean bindView(ViewGroup adFrame, InterstitialAd adData, AdContainer.FrameConfig data) {
      InterstitialAd interstitialAd = adData;
      boolean shown = false;
      boolean loaded = interstitialAd.isLoaded();
      if (loaded) {
        interstitialAd.show();
        shown = true;
      }
      return shown;
    }
}
