/*
 * Stand-in for MoPub's AdViewController (the MoPub SDK is not served here): answers a banner
 * request with the placeholder adapter's response, a 320 dp wide banner, and shows it in the view.
 */
package com.mopub.mobileads;

import android.content.Context;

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
                .setDimensions(320, height > 0 ? height : 50).build());
    }

    /**
     * The response's base ad class is never loaded and any response is drawn as the placeholder at
     * its size in dp, unlike the SDK, which instantiates that class.
     */
    public void onAdLoadSuccess(AdResponse response) {
        float density = context.getResources().getDisplayMetrics().density;
        android.view.View ad = AdPlaceholder.view(context, Math.round(response.getWidth() * density),
                Math.round(response.getHeight() * density));
        MoPubView.BannerAdListener listener = view.getBannerAdListener();
        ad.setOnClickListener(v -> {
            if (view.getBannerAdListener() != null) view.getBannerAdListener().onBannerClicked(view);
        });
        view.removeAllViews();
        view.addView(ad);
        if (listener != null) listener.onBannerLoaded(view);
    }
}
