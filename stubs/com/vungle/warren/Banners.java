/*
 * Stand-in for Vungle's Banners (the Vungle SDK is not served here).
 */
package com.vungle.warren;

public class Banners {
    /**
     * The size argument is ignored, and the load is a plain Vungle.loadAd.
     */
    public static void loadBanner(String id, AdConfig.AdSize size, LoadAdCallback callback) {
        Vungle.loadAd(id, callback);
    }

    public static boolean canPlayAd(String id, AdConfig.AdSize size) {
        return Vungle.canPlayAd(id);
    }

    public static VungleBanner getBanner(String id, AdConfig.AdSize size, PlayAdCallback callback) {
        return Vungle.canPlayAd(id) && Vungle.getNativeAd(id, new AdConfig(), callback) != null
                ? new VungleBanner(Vungle.context, id, size, callback) : null;
    }
}
