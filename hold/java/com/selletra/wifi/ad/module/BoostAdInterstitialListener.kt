package com.selletra.wifi.ad.module

import com.selletra.wifi.ad.remote.AdClickTimes
import com.selletra.wifi.analytics.FirebaseHelper
import com.library.ad.core.AdBinding
import kotlin.coroutines.resume

class BoostAdInterstitialListener : AdBinding {
    override fun onAdClicked(key: String) {
        AdClickTimes.onClick("ad_boost_interstitial")
        FirebaseHelper.logEvent("Boost Admob Interstitial Click")
    }

    override fun onAdShown(key: String) {
        FirebaseHelper.logEvent("Boost Admob Interstitial Show")
    }

    /**
     * Resumes the suspended doShowInterstitialAd with true and drops it. Does nothing while no
     * continuation is stored.
     */
    override fun onAdClosed(key: String) {
        BoostAd.pendingContinuation?.resume(true)
        BoostAd.pendingContinuation = null
    }

}
