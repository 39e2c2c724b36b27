/*
 * Stand-in for Google Mobile Ads' AppOpenAd (the ads SDK is not served here): a load with a
 * non-blank unit id succeeds at once; show() puts the full-screen placeholder over the activity.
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

import stubs.ads.AdPlaceholder;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
            AppOpenAdLoadCallback callback) {
        // The request and orientation are ignored and the callback runs before load returns, while
        // the SDK loads over the network.
        if (AdPlaceholder.canFill(adUnitId)) {
            callback.onAppOpenAdLoaded(new AppOpenAd());
        } else {
            callback.onAppOpenAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public void show(Activity activity, FullScreenContentCallback callback) {
        AdPlaceholder.showFullScreen(activity, callback::onAdShowedFullScreenContent, () -> {
        }, callback::onAdDismissedFullScreenContent);
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }

        public void onAppOpenAdFailedToLoad(int errorCode) {
        }
    }
}
