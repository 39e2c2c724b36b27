/*
 * Loads an AdMob interstitial and hands it to succeed when it is ready, for InterstitialAdRenderer
 * to show. Each load creates a new InterstitialAd in the interstitialAd field, gives it the unit
 * id and the shared adListener, and starts loading. Once the ad loads, its listener is replaced by
 * InterstitialAdListener, which maps open, click and close to events 0, 1 and 2 under the request
 * key. A failed load clears the field and calls fail with a name for the error code.
 */
package app.ads.admob;

import ad.request.cache.AdEventHandler;
import ad.request.cache.AdRequest;

import app.base.AppGlobals;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public final class AdMobInterstitial extends AdRequest<InterstitialAd> {

  public final String adId;

  public InterstitialAd interstitialAd;

  public AdMobInterstitial(String adId) {
    super(adId, InterstitialAdRenderer.class);
    this.adId = adId;
    adListener = new AdListener() {
      @Override
      public void onAdLoaded() {
        // Read once into a local; if the field is null, no success is reported.
        InterstitialAd ad = interstitialAd;
        if (ad != null) {
          ad.setAdListener(new InterstitialAdListener(AdMobInterstitial.this.key));
          succeed("network_success", ad);
        }
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        // Cleared so the field never keeps an ad that failed to load.
        interstitialAd = null;
        // Same mapping as for banners: e.g. 0 gives ADMOB_ERROR_INTERNAL_ERROR, and unlisted codes
        // give ADMOB_ERROR_UNKNOWN.
        String errorStr = errorCode != 0 ? (errorCode != 1 ? (errorCode != 2 ? (errorCode != 3 ? (errorCode != 666 ?
            "ADMOB_ERROR_UNKNOWN" : "onAdLoad adData is null") : "ADMOB_ERROR_NO_FILL") : "ADMOB_ERROR_NETWORK_ERROR") :
            "ADMOB_ERROR_INVALID_REQUEST") : "ADMOB_ERROR_INTERNAL_ERROR";
        fail("network_failure", errorStr);
      }
    };
  }
  public final AdListener adListener;

  @Override
  public void load(String[] segment) {
    com.google.android.gms.ads.AdRequest.Builder adRequestBuilder = new com.google.android.gms.ads.AdRequest.Builder();
    com.google.android.gms.ads.AdRequest adRequest = adRequestBuilder.build();
    // A new ad object on each call replaces any earlier one held in the field.
    interstitialAd = new InterstitialAd(AppGlobals.getApp());
    if (interstitialAd != null) interstitialAd.setAdUnitId(adId);
    if (interstitialAd != null) interstitialAd.setAdListener(adListener);
    if (interstitialAd != null) interstitialAd.loadAd(adRequest);
  }

  public static final class InterstitialAdListener extends AdListener {
    public final String key;

    public InterstitialAdListener(String key) {
      this.key = key;
    }

    @Override
    public void onAdOpened() {
      AdEventHandler.INSTANCE.sendEvent(key, 0);
    }

    @Override
    public void onAdClosed() {
      AdEventHandler.INSTANCE.sendEvent(key, 2);
    }

    @Override
    public void onAdClicked() {
      AdEventHandler.INSTANCE.sendEvent(key, 1);
    }
  }
}
