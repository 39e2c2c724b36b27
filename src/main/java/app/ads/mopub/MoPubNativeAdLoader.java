/*
 * A native-ad request and its renderer. load builds a MoPubNative whose listener reaches this
 * loader through a LoaderHolder, then starts the request. Renderer, handed to the base class by
 * its Class, puts the ad's view into a frame and destroys the ad.
 */
package app.ads.mopub;

import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;

import ad.request.cache.AdContainer;
import ad.request.cache.AdEventHandler;
import ad.request.cache.AdRequest;
import app.base.AppGlobals;

/** Loads a MoPub native ad; extra names the layout style of the card that shows it. */
public final class MoPubNativeAdLoader extends AdRequest<NativeAd> {
    public MoPubNative mopubNative;

    public MoPubNativeAdLoader(String adId, String extra) {
        super(adId, Renderer.class);
        this.adType = extra;
    }

    @Override
    public void load(String[] keys) {
        mopubNative = new MoPubNative(AppGlobals.getApp(), key,
                new NativeListener(new MoPubNativeRequest.LoaderHolder(this)));
        // Each load replaces the field, so only the latest MoPubNative stays reachable here.
        mopubNative.makeRequest();
    }

    /** Puts the native ad's view in the frame and reports its clicks. */
    public static final class Renderer extends AdContainer<NativeAd> {
        @Override
        public boolean render(ViewGroup adFrame, NativeAd ad, FrameConfig frameConfig) {
            // With no frame, false is returned before the listener is set or a view is made.
            if (adFrame == null) return false;
            ad.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                @Override
                public void onImpression(View view) {
                }

                @Override
                public void onClick(View view) {
                    AdEventHandler.INSTANCE.track(adKey, 1);
                }
            });
            View view = ad.createAdView(adFrame.getContext(), adFrame);
            adFrame.addView(view);
            // prepare comes after the view is added, and registers that view for MoPub's
            // impression and click tracking, which fires the listener above.
            ad.prepare(view);
            return true;
        }

        @Override
        public void destroy(NativeAd ad) {
            // A null ad is skipped, so destroy can be called for a request that never got one.
            if (ad != null) ad.destroy();
        }
    }
}
