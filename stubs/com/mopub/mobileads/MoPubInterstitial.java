/*
 * Stand-in for MoPub's MoPubInterstitial (the MoPub SDK is not served here): a load with a
 * non-blank unit id is ready at once; show() puts the full-screen placeholder over its activity.
 */
package com.mopub.mobileads;

import android.app.Activity;

import java.util.Map;

import stubs.ads.AdPlaceholder;

public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Activity activity;
    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /**
     * Extras are dropped here; MoPub keeps them and hands them to the adapter.
     */
    public void setLocalExtras(Map<String, Object> extras) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        // With no listener set, nothing loads at all. The answer otherwise comes at once rather
        // than after an ad request.
        if (destroyed || listener == null) return;
        ready = AdPlaceholder.canFill(adUnitId);
        if (ready) listener.onInterstitialLoaded(this);
        else listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public boolean show() {
        if (!isReady()) return false;
        ready = false;
        InterstitialAdListener l = listener;
        AdPlaceholder.showFullScreen(activity,
                () -> { if (l != null) l.onInterstitialShown(this); },
                () -> { if (l != null) l.onInterstitialClicked(this); },
                () -> { if (l != null) l.onInterstitialDismissed(this); });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
