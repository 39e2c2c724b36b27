/*
 * Counts detect-interstitial clicks toward the click limit and logs click and show events through
 * FirebaseHelper. On close it resumes the coroutine that DetectAd left suspended.
 */
package com.selletra.wifi.ad.module

import com.selletra.wifi.ad.remote.AdClickTimes
import com.selletra.wifi.analytics.FirebaseHelper
import com.library.ad.core.AdBinding
import com.library.common.base.AppEnv
import kotlin.coroutines.resume

class DetectAdInterstitialListener : AdBinding {
    override fun onAdClicked(key: String) {
        AdClickTimes.onClick("ad_detect_interstitial")
        FirebaseHelper.logEvent("Detect Admob Interstitial Click")
    }

    override fun onAdShown(key: String) {
        FirebaseHelper.logEvent("Detect Admob Interstitial Show")
    }

    override fun onAdClosed(key: String) {
        try {
            DetectAd.pendingContinuation?.resume(true)
            DetectAd.pendingContinuation = null
        } catch (e: Exception) {
            if (AppEnv.isDebug()) {
                throw e
            }
        }
    }

}
