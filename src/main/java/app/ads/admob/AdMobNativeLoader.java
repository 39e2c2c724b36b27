/*
 * Loads an AdMob unified native ad through an AdLoader that gets the request key as its ad unit
 * id, with Renderer as the renderer class. When an ad arrives it gets a NativeAdCallback for
 * unconfirmed clicks and is passed to succeed. Load failures go to NativeAdErrorListener, which
 * calls fail. Renderer adds the ad's created view to the frame and destroys the ad when it is
 * released.
 */
package app.ads.admob;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import ad.request.cache.AdContainer;
import app.base.AppGlobals;

/** Loads an AdMob native ad; extra names the layout style of the card that shows it. */
public final class AdMobNativeLoader extends ad.request.cache.AdRequest<UnifiedNativeAd> {
    public AdMobNativeLoader(String adId, String extra) {
        super(adId, Renderer.class);
        // Stored in the inherited adType field.
        this.adType = extra;
    }

    @Override
    public void load(String[] keys) {
        new AdLoader.Builder(AppGlobals.getApp(), key)
                .forUnifiedNativeAd(ad -> {
                    // The click callback is set before succeed, so it is in place once the ad is
                    // handed on.
                    ad.setUnconfirmedClickListener(new NativeAdCallback(this));
                    succeed("network_success", ad);
                })
                .withAdListener(new NativeAdErrorListener(this))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /** Puts the native ad's view in the frame. */
    public static final class Renderer extends AdContainer<UnifiedNativeAd> {
        @Override
        public boolean render(ViewGroup adFrame, UnifiedNativeAd ad, FrameConfig frameConfig) {
            // A null frame comes from bindNative with no container; nothing is shown.
            if (adFrame == null) return false;
            adFrame.addView(ad.createView(adFrame.getContext()));
            return true;
        }

        @Override
        public void destroy(UnifiedNativeAd ad) {
            // Reached through release when the frame leaves the window; a null ad is skipped.
            if (ad != null) ad.destroy();
        }
    }
}
