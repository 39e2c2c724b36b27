/*
 * Stand-in for MoPub's AdViewController (the MoPub SDK is not served here): answers a banner
 * request with the placeholder adapter's response and shows it in the view.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.view.ViewGroup;

import com.mopub.network.AdResponse;

import stubs.ads.AdPlaceholder;

public class AdViewController {
    private final Context context;
    private final MoPubView view;

    public AdViewController(Context context, MoPubView view) {
        this.context = context;
        this.view = view;
    }

    void loadAd() {
        MoPubView.BannerAdListener listener = view.getBannerAdListener();
        if (!AdPlaceholder.canFill(view.getAdUnitId())) {
            if (listener != null) listener.onBannerFailed(view, MoPubErrorCode.NO_FILL);
            return;
        }
        int height = view.getAdSize().toInt();
        onAdLoadSuccess(new AdResponse.Builder().setBaseAdClassName("com.mopub.mobileads.PlaceholderBanner")
                .setDimensions(null, height > 0 ? height : 50).build());
    }

    public void onAdLoadSuccess(AdResponse response) {
        float density = context.getResources().getDisplayMetrics().density;
        Integer width = response.getWidth();
        int widthPx = width == null ? ViewGroup.LayoutParams.MATCH_PARENT : Math.round(width * density);
        android.view.View ad = AdPlaceholder.view(context, widthPx, Math.round(response.getHeight() * density));
        MoPubView.BannerAdListener listener = view.getBannerAdListener();
        ad.setOnClickListener(v -> {
            if (view.getBannerAdListener() != null) view.getBannerAdListener().onBannerClicked(view);
        });
        view.removeAllViews();
        view.addView(ad);
        if (listener != null) listener.onBannerLoaded(view);
    }
}
