/*
 * Stand-in for Google Mobile Ads' UnifiedNativeAd (the ads SDK is not served here): the
 * placeholder ad; its view reports a click through the unconfirmed-click listener.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import stubs.ads.AdPlaceholder;

public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public interface UnconfirmedClickListener {
        void onUnconfirmedClickReceived(String assetName);

        void onUnconfirmedClickCancelled();
    }

    private UnconfirmedClickListener clickListener;

    public UnifiedNativeAd() {
    }

    public String getHeadline() {
        // A fixed headline, while the SDK's ad gives the headline it was served.
        return "Ad";
    }

    public void setUnconfirmedClickListener(UnconfirmedClickListener listener) {
        clickListener = listener;
    }

    /** The ad's view, as an app would lay it out in a UnifiedNativeAdView. */
    public View createView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        View view = AdPlaceholder.view(context, ViewGroup.LayoutParams.MATCH_PARENT, Math.round(250 * density));
        view.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onUnconfirmedClickReceived("headline");
        });
        return view;
    }

    public void destroy() {
        clickListener = null;
    }
}
