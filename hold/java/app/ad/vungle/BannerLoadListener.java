package app.ad.vungle;

import c.k.a.i_2;
import c.k.a.q;
import c.k.a.x0;

public final class BannerLoadListener implements q {

    public final VungleBannerLoader banner;

    public BannerLoadListener(VungleBannerLoader banner) {
        this.banner = banner;
    }

    @Override
    public void onAdLoad(String id) {
        // A load callback alone is not enough. The ad must also pass the check for this loader's
        // id and size before a banner is requested.
        if (i_2.a(banner.adId, banner.adSize)) {
            x0 bannerAd = i_2.b(id, banner.adSize, new VungleBannerLoader.BannerClickListener());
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
    public void onError(String id, c.k.a.e1.a exception) {
        banner.fail("network_failure", exception.getMessage());
    }
}
