/*
 * Stand-in for Google Mobile Ads' banner AdView (the ads SDK is not served here): a load with a
 * non-blank unit id shows the placeholder ad at the ad size and reports onAdLoaded; a tap is a
 * click (onAdOpened, onAdClicked).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import stubs.ads.AdPlaceholder;

public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize = AdSize.BANNER;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The SDK throws IllegalStateException when the size or unit id is unset and reports the load
     * later; here the size defaults to BANNER and listeners fire before loadAd returns.
     */
    public void loadAd(AdRequest request) {
        removeAllViews();
        if (!AdPlaceholder.canFill(adUnitId)) {
            if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            return;
        }
        android.widget.TextView ad = AdPlaceholder.view(getContext(),
                adSize.getWidthInPixels(getContext()), adSize.getHeightInPixels(getContext()));
        ad.setOnClickListener(v -> {
            if (adListener != null) {
                adListener.onAdOpened();
                adListener.onAdClicked();
            }
        });
        addView(ad);
        if (adListener != null) adListener.onAdLoaded();
    }

    public void destroy() {
        removeAllViews();
        adListener = null;
    }
}
