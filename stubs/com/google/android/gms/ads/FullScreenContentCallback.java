/*
 * Stand-in for Google Mobile Ads' FullScreenContentCallback (the ads SDK is not served here).
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
