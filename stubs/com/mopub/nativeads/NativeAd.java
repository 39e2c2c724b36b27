/*
 * Stand-in for MoPub's NativeAd (the MoPub SDK is not served here): the placeholder ad; its
 * view reports an impression when prepared and a click when tapped.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import stubs.ads.AdPlaceholder;

public class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private MoPubNativeEventListener eventListener;

    NativeAd() {
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        eventListener = listener;
    }

    public View createAdView(Context context, ViewGroup parent) {
        float density = context.getResources().getDisplayMetrics().density;
        return AdPlaceholder.view(context, ViewGroup.LayoutParams.MATCH_PARENT, Math.round(250 * density));
    }

    /**
     * Reports the impression at once; MoPub tracks the view's visibility before recording one.
     */
    public void prepare(View view) {
        view.setOnClickListener(v -> {
            if (eventListener != null) eventListener.onClick(v);
        });
        if (eventListener != null) eventListener.onImpression(view);
    }

    public void destroy() {
        eventListener = null;
    }
}
