/*
 * Stand-in for Google Mobile Ads' InterstitialAd (the ads SDK is not served here): a load with a
 * non-blank unit id is ready at once; show() puts the full-screen placeholder over the current
 * activity and reports opened, clicked and closed.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;

import stubs.ads.AdPlaceholder;

public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
        AdPlaceholder.watch(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The listener is called before loadAd returns, while the SDK reports the load later.
     */
    public void loadAd(AdRequest request) {
        loaded = AdPlaceholder.canFill(adUnitId);
        if (adListener == null) return;
        if (loaded) adListener.onAdLoaded();
        else adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows over the resumed activity. */
    public void show() {
        Activity activity = AdPlaceholder.resumedActivity();
        if (!loaded || activity == null) return;
        loaded = false;
        AdListener listener = adListener;
        AdPlaceholder.showFullScreen(activity,
                () -> { if (listener != null) listener.onAdOpened(); },
                () -> { if (listener != null) listener.onAdClicked(); },
                () -> { if (listener != null) listener.onAdClosed(); });
    }
}
