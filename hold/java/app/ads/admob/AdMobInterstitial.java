package app.ads.admob;

import ad.request.cache.AdEventHandler;
import ad.request.cache.AdRequest;

import app.base.AppGlobals;

import c.g.b.c.a.c_2;
import c.g.b.c.a.e_2;
import c.g.b.c.a.m;

/**
 * Each load creates a new interstitial object, and only the latest one is kept in interstitialAd.
 */
public final class AdMobInterstitial extends AdRequest<m> {

  public final String adId;

  public m interstitialAd;

  public AdMobInterstitial(String adId) {
    super(adId, InterstitialAdRenderer.class);
    this.adId = adId;
    adListener = new c_2() {
      @Override
      public void B() {
        // Reads the field once. If a failure has already cleared it, no success is reported.
        m ad = interstitialAd;
        if (ad != null) {
          // Attaches the key-bound listener before success, so its events carry this request's
          // key.
          ad.b(new InterstitialAdListener(AdMobInterstitial.this.key));
          succeed("network_success", ad);
        }
      }

      @Override
      public void r(int errorCode) {
        // Cleared so that a later success callback finds nothing to deliver.
        interstitialAd = null;
        String errorStr = errorCode != 0 ? (errorCode != 1 ? (errorCode != 2 ? (errorCode != 3 ? (errorCode != 666 ?
            "ADMOB_ERROR_UNKNOWN" : "onAdLoad adData is null") : "ADMOB_ERROR_NO_FILL") : "ADMOB_ERROR_NETWORK_ERROR") :
            "ADMOB_ERROR_INVALID_REQUEST") : "ADMOB_ERROR_INTERNAL_ERROR";
        fail("network_failure", errorStr);
      }
    };
  }
  public final c_2 adListener;

  @Override
  public void load(String[] segment) {
    e_2.a adRequestBuilder = new e_2.a();
    e_2 adRequest = new e_2(adRequestBuilder);
    interstitialAd = new m(AppGlobals.getApp());
    if (interstitialAd != null) interstitialAd.c(adId);
    if (interstitialAd != null) interstitialAd.b(adListener);
    if (interstitialAd != null) interstitialAd.a(adRequest);
  }

  /**
   * Maps callbacks to event codes: J sends 0, z sends 1 and q sends 2.
   */
  public static final class InterstitialAdListener extends c_2 {
    public final String key;

    public InterstitialAdListener(String key) {
      this.key = key;
    }

    @Override
    public void J() {
      AdEventHandler.INSTANCE.sendEvent(key, 0);
    }

    @Override
    public void q() {
      AdEventHandler.INSTANCE.sendEvent(key, 2);
    }

    @Override
    public void z() {
      AdEventHandler.INSTANCE.sendEvent(key, 1);
    }
  }
}
