/*
 * Loads a Vungle native ad for one placement and passes a VungleNativeAd to AdRequest's succeed,
 * for NativeAdBinder to show. load asks the SDK to load the placement. The callback then builds
 * the ad with the lazily created MREC config and a click listener that reports to AdEventHandler.
 * A null ad, an SDK error and an uninitialized SDK all end in fail.
 */
package app.ad.vungle;

import ad.request.cache.AdEventHandler;
import ad.request.cache.AdRequest;
import app.billing.CoroutineUtils;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.VungleNativeAd;

import com.vungle.warren.AdConfig;
import com.vungle.warren.Vungle;

/**
 * @see NativeAdBinder
 */
public final class NativeAdLoader extends AdRequest<VungleNativeAd> {
    public final String adId;
    public final LoadAdCallback listener;
    /**
     * Created on the first successful load and reused for later ones.
     */
    public final kotlin.Lazy mrecConfig = CoroutineUtils.lazy(MrecConfigFactory.INSTANCE);

    public NativeAdLoader(String adId) {
        super(adId, NativeAdBinder.class);
        this.adId = adId;

        this.listener = new LoadAdCallback() {

            @Override
            public void onAdLoad(String id) {
                VungleNativeAd nativeAd = Vungle.getNativeAd(id, (AdConfig) mrecConfig.getValue(), new NativeClickListener());
                if (nativeAd != null) {
                    succeed("network_success", nativeAd);
                } else {
                    fail("network_failure", "loaded ad, but nativeAd is null.");
                }
            }

            @Override
            public void onError(String id, com.vungle.warren.error.VungleException exception) {
                fail("network_failure", exception.getMessage());
            }
        };
    }

    @Override
    public void load(String[] placements) {
        if (Vungle.isInitialized()) {
            String adId = this.adId;
            LoadAdCallback listener = this.listener;
            Vungle.loadAd(adId, listener);
        } else {
            // When the SDK is not initialized, the error callback is called directly with a
            // VungleException, so fail runs synchronously inside load.
            listener.onError(adId, new com.vungle.warren.error.VungleException(9));
        }
    }

    public static final class NativeClickListener extends BaseAdListener {
        @Override
        public void onAdClick(String id) {
            // Clicks reach AdEventHandler under code 1, with the placement id as the key.
            AdEventHandler.INSTANCE.handleAdEvent(id, 1);
        }
    }

}
