/*
 * Logs each splash interstitial click and show as a fixed analytics event, ignoring the key.
 */
package com.selletra.wifi.ad.module

import com.selletra.wifi.analytics.FirebaseHelper
import com.library.ad.core.AdListener

internal class SplashAdEventListener : AdListener {
    override fun onInterstitialClick(key: String) {
        FirebaseHelper.logEvent("Splash Admob Interstitial Click")
    }

    override fun onInterstitialShow(key: String) {
        FirebaseHelper.logEvent("Splash Admob Interstitial Show")
    }

    /**
     * Other ad events get only the AdListener default behaviour.
     */
    override fun onAdEvent(key: String) {
        super.onAdEvent(key)
    }

}
