/*
 * Reports an unconfirmed click on a native ad from AdMobNativeLoader as event 1 under the loader's
 * key; a cancelled unconfirmed click sends nothing.
 */
package app.ads.admob;

import ad.request.cache.AdEventHandler;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class NativeAdCallback implements UnifiedNativeAd.UnconfirmedClickListener {
    public final AdMobNativeLoader owner;

    public NativeAdCallback(AdMobNativeLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onUnconfirmedClickReceived(String msg) {
      AdEventHandler.INSTANCE.sendEvent(owner.key, 1);
    }

    @Override
    public void onUnconfirmedClickCancelled() {
    }
}
