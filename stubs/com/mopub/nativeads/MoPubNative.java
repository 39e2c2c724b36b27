/*
 * Stand-in for MoPub's MoPubNative loader (the MoPub SDK is not served here): a request with a
 * non-blank unit id answers with the placeholder NativeAd.
 */
package com.mopub.nativeads;

import android.content.Context;

import stubs.ads.AdPlaceholder;

public class MoPubNative {
    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final String adUnitId;
    private MoPubNativeNetworkListener listener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    /**
     * Answers at once, with no renderer registered and no network request, unlike MoPub's
     * asynchronous load.
     */
    public void makeRequest() {
        if (listener == null) return;
        if (AdPlaceholder.canFill(adUnitId)) listener.onNativeLoad(new NativeAd());
        else listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
    }

    public void destroy() {
        listener = null;
    }
}
