/*
 * Stand-in for MoPub's banner MoPubView (the MoPub SDK is not served here): loadAd with a
 * non-blank unit id has its AdViewController answer with the placeholder ad at the view's size
 * and reports onBannerLoaded; a tap is a click.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class MoPubView extends FrameLayout {
    public enum MoPubAdSize {
        MATCH_VIEW(-1), HEIGHT_50(50), HEIGHT_90(90), HEIGHT_250(250), HEIGHT_280(280);
        private final int height;

        MoPubAdSize(int height) {
            this.height = height;
        }

        public int toInt() {
            return height;
        }
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private AdViewController adViewController;
    private String adUnitId;
    private MoPubAdSize adSize = MoPubAdSize.MATCH_VIEW;
    private BannerAdListener bannerAdListener;
    private Map<String, Object> localExtras = new HashMap<>();

    public MoPubView(Context context) {
        super(context);
        adViewController = new AdViewController(context, this);
    }

    protected void setAdViewController(AdViewController controller) {
        adViewController = controller;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(MoPubAdSize adSize) {
        this.adSize = adSize;
    }

    public MoPubAdSize getAdSize() {
        return adSize;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        bannerAdListener = listener;
    }

    public BannerAdListener getBannerAdListener() {
        return bannerAdListener;
    }

    public void setLocalExtras(Map<String, Object> extras) {
        localExtras = new HashMap<>(extras);
    }

    public Map<String, Object> getLocalExtras() {
        return localExtras;
    }

    /**
     * No ad server is asked here: the load goes wholly to the AdViewController, and nothing loads
     * once destroy() has cleared it.
     */
    public void loadAd() {
        if (adViewController != null) adViewController.loadAd();
    }

    /** Requests a new ad now. */
    public void forceRefresh() {
        if (adViewController != null) adViewController.loadAd();
    }

    public void destroy() {
        removeAllViews();
        adViewController = null;
    }
}
