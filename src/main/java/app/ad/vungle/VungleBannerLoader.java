/*
 * Loads a Vungle banner for one placement and size. BannerLoadListener turns the SDK callbacks
 * into succeed or fail, and BannerDisplayer then shows the result.
 */
package app.ad.vungle;

import ad.request.cache.AdEventHandler;
import ad.request.cache.AdRequest;

import com.vungle.warren.Banners;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.VungleBanner;

import com.vungle.warren.AdConfig;
import com.vungle.warren.Vungle;

/**
 * @see BannerDisplayer
 */
public final class VungleBannerLoader extends AdRequest<VungleBanner> {
    public final String adId;
    public final AdConfig.AdSize adSize;
    /**
     * The listener keeps only a reference to this loader and reads adId and adSize when callbacks
     * arrive, after the constructor has set them.
     */
    public final LoadAdCallback listener = new BannerLoadListener(this);

    public VungleBannerLoader(String adId, AdConfig.AdSize adSize, int defaultsMask) {
        super(adId, BannerDisplayer.class);
        // Example: a mask of 3 selects BANNER, while a mask of 1 keeps the adSize argument.
        this.adId = adId;
        // bit 2 of the mask selects the default banner size
        this.adSize = (defaultsMask & 2) != 0 ? AdConfig.AdSize.BANNER : adSize;
    }

    @Override
    public void load(String[] placements) {
        if (Vungle.isInitialized()) {
            Banners.loadBanner(adId, adSize, listener);
        } else {
            // As in NativeAdLoader, the failure is reported synchronously when the SDK is not
            // initialized.
            listener.onError(adId, new com.vungle.warren.error.VungleException(9));
        }
    }

    public static final class BannerClickListener extends BaseAdListener {
        @Override
        public void onAdClick(String id) {
            AdEventHandler.INSTANCE.handleAdEvent(id, 1);
        }
    }

}
