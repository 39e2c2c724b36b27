package app.ads.admob;

import ad.request.cache.AdEventHandler;
import ad.request.cache.AdRequest;

import app.billing.CoroutineUtils;

import c.g.b.c.a.c_2;
import c.g.b.c.a.e_2;
import c.g.b.c.a.f_2;
import c.g.b.c.a.h_2;

/**
 * Loads into a single lazily created banner view that is reused by every load of this request.
 */
public final class AdMobBanner extends AdRequest<h_2> {

  public final String adId;
  public final f_2 adSize;
  public final kotlin.Lazy adViewLazy = CoroutineUtils.lazy(AdMobBannerViewInit.INSTANCE);

  public AdMobBanner(String adId, f_2 adSize) {
    super(adId, FramedAdViewRenderer.class);
    this.adId = adId;
    this.adSize = adSize;

    adListener = new c_2() {
      @Override
      public void B() {
        // Swaps in the key-bound listener before reporting success, so later callbacks send event
        // 1 for this key.
        getAdView().setAdListener(new BannerAdListener(AdMobBanner.this.key));
        succeed("network_success", getAdView());
      }

      @Override
      public void r(int errorCode) {
        getAdView().a();
        // Code 0 is internal, 1 invalid request, 2 network, 3 no fill and 666 null data. Any other
        // code is unknown.
        String errorStr = errorCode != 0 ? (errorCode != 1 ? (errorCode != 2 ? (errorCode != 3 ? (errorCode != 666 ?
            "ADMOB_ERROR_UNKNOWN" : "onAdLoad adData is null") : "ADMOB_ERROR_NO_FILL") : "ADMOB_ERROR_NETWORK_ERROR") :
            "ADMOB_ERROR_INVALID_REQUEST") : "ADMOB_ERROR_INTERNAL_ERROR";
        fail("network_failure", errorStr);
      }
    };
  }
  public final c_2 adListener;

  public final h_2 getAdView() {
    return (h_2) adViewLazy.getValue();
  }

  @Override
  public void load(String[] segments) {
    e_2.a adRequestBuilder = new e_2.a();
    e_2 adRequest = new e_2(adRequestBuilder);
    // Unit id, size and listener are set again on every load, before the request is sent.
    getAdView().setAdUnitId(adId);
    getAdView().setAdSize(adSize);
    getAdView().setAdListener(adListener);
    getAdView().b(adRequest);
  }

  public static final class BannerAdListener extends c_2 {
    public final String key;

    public BannerAdListener(String key) {
      this.key = key;
    }

    @Override
    public void J() {
      AdEventHandler.INSTANCE.sendEvent(key, 1);
    }
  }
}
