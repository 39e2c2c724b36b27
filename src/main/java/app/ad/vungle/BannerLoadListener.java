/*
 * Turns Vungle's banner load callbacks into the loader's succeed or fail result. On load it checks
 * that the placement can play at the loader's size, then fetches the banner view with a click
 * listener and passes it on. A failed check, a null banner or an SDK error each becomes a failure
 * with its own message.
 */
package app.ad.vungle;

import com.vungle.warren.Banners;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.VungleBanner;

public final class BannerLoadListener implements LoadAdCallback {

    public final VungleBannerLoader banner;

    public BannerLoadListener(VungleBannerLoader banner) {
        this.banner = banner;
    }

    @Override
    public void onAdLoad(String id) {
        // The check uses the loader's own adId, while the fetch uses the id from the callback.
        if (Banners.canPlayAd(banner.adId, banner.adSize)) {
            VungleBanner bannerAd = Banners.getBanner(id, banner.adSize, new VungleBannerLoader.BannerClickListener());
            if (bannerAd != null) {
                banner.succeed("network_success", bannerAd);
            } else {
                banner.fail("network_failure", "loaded ad, but can't get Banner.");
            }
        } else {
            banner.fail("network_failure", "loaded ad, but can't play.");
        }
    }

    @Override
    public void onError(String id, com.vungle.warren.error.VungleException exception) {
        banner.fail("network_failure", exception.getMessage());
    }
}
