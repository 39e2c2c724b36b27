/*
 * Turns MoPub native network callbacks into the outcome of the request reached through the
 * LoaderHolder. A non-null ad succeeds, while a null ad or an error fails.
 */
package app.ads.mopub;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

public final class NativeListener implements MoPubNative.MoPubNativeNetworkListener {

    public final MoPubNativeRequest.LoaderHolder owner;

    public NativeListener(MoPubNativeRequest.LoaderHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onNativeLoad(NativeAd nativeAd) {
        if (nativeAd == null) {
            this.owner.getLoader().fail("network_failure", null);
        } else {
            this.owner.getLoader().succeed("network_success", nativeAd);
        }
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        // On error the native loader is destroyed and its reference cleared before failing, so the
        // request no longer holds it.
        MoPubNative moPubNative = this.owner.getLoader().mopubNative;
        if (moPubNative != null) {
            moPubNative.destroy();
        }
        this.owner.getLoader().mopubNative = null;
        this.owner.getLoader().fail("network_failure", errorCode);
    }
}
