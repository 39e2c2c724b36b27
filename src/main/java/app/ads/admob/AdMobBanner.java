/*
 * Loads an AdMob banner into an AdView that each request creates lazily and keeps. load sets the
 * unit id, size and listener on that view and starts loading. On success the listener is swapped
 * for BannerAdListener, which sends event 1 when the ad opens, and the view is passed to succeed.
 * On failure the view is destroyed and fail gets a name for the error code. FramedAdViewRenderer
 * is the renderer class given to the superclass.
 */
package app.ads.admob;

import ad.request.cache.AdEventHandler;
import ad.request.cache.AdRequest;

import app.billing.CoroutineUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class AdMobBanner extends AdRequest<AdView> {

  public final String adId;
  public final AdSize adSize;
  public final kotlin.Lazy adViewLazy = CoroutineUtils.lazy(AdMobBannerViewInit.INSTANCE);

  public AdMobBanner(String adId, AdSize adSize) {
    super(adId, FramedAdViewRenderer.class);
    this.adId = adId;
    this.adSize = adSize;

    adListener = new AdListener() {
      @Override
      public void onAdLoaded() {
        // From here on only opens are reported, as event 1 under this request's key.
        getAdView().setAdListener(new BannerAdListener(AdMobBanner.this.key));
        succeed("network_success", getAdView());
      }

      @Override
      public void onAdFailedToLoad(int errorCode) {
        getAdView().destroy();
        // Codes 0 to 3 and 666 have names, e.g. 3 gives ADMOB_ERROR_NO_FILL; any other code gives
        // ADMOB_ERROR_UNKNOWN.
        String errorStr = errorCode != 0 ? (errorCode != 1 ? (errorCode != 2 ? (errorCode != 3 ? (errorCode != 666 ?
            "ADMOB_ERROR_UNKNOWN" : "onAdLoad adData is null") : "ADMOB_ERROR_NO_FILL") : "ADMOB_ERROR_NETWORK_ERROR") :
            "ADMOB_ERROR_INVALID_REQUEST") : "ADMOB_ERROR_INTERNAL_ERROR";
        fail("network_failure", errorStr);
      }
    };
  }
  public final AdListener adListener;

  /**
   * Returns the same view on every call; the first call creates it through AdMobBannerViewInit.
   */
  public final AdView getAdView() {
    return (AdView) adViewLazy.getValue();
  }

  @Override
  public void load(String[] segments) {
    com.google.android.gms.ads.AdRequest.Builder adRequestBuilder = new com.google.android.gms.ads.AdRequest.Builder();
    com.google.android.gms.ads.AdRequest adRequest = adRequestBuilder.build();
    getAdView().setAdUnitId(adId);
    getAdView().setAdSize(adSize);
    getAdView().setAdListener(adListener);
    getAdView().loadAd(adRequest);
  }

  public static final class BannerAdListener extends AdListener {
    public final String key;

    public BannerAdListener(String key) {
      this.key = key;
    }

    @Override
    public void onAdOpened() {
      AdEventHandler.INSTANCE.sendEvent(key, 1);
    }
  }
}
