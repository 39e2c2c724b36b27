/*
 * Preloads and shows the trigger interstitial from cached ads. Loading is gated by a remote switch
 * and by a daily click limit that AdClickTimes keeps under the same key the listener reports
 * clicks with. A pending flag in AdState makes preloadAd skip one load and clear the flag.
 */
package com.selletra.wifi.ad.module

import com.selletra.wifi.ad.AdState
import com.selletra.wifi.ad.remote.AdClickTimes
import com.selletra.wifi.ad.remote.AdSwitch
import com.selletra.wifi.analytics.FirebaseHelper
import com.library.ad.core.AdBinding
import com.library.ad.remoteconfig.RemoteAd
import com.library.util.lazyNone
import com.library.util.logDebug
import config.remote.ad.values.AdConfig

object TriggerAd {

    private val placement = AdConfig.triggerPlacement()
    private val adEventListener by lazyNone { TriggerInterstitialListener() }

    private class TriggerInterstitialListener : AdBinding {

        override fun onClick(key: String) {
            AdClickTimes.onClick("ad_trigger_interstitial")
            FirebaseHelper.logEvent("Trigger Admob Interstitial Click")
        }

        override fun onShow(key: String) {
            FirebaseHelper.logEvent("Trigger Admob Interstitial Show")
        }
    }

    @JvmStatic
    fun preloadAd() {
        // A pending state consumes this call: the flag is reset and nothing is loaded, so the next
        // call loads normally.
        if (AdState.isPending()) {
            AdState.setPending(false)
            return
        }
        if (canShowAd()) {
            RemoteAd.loadAds(placement)
        }
    }

    @JvmStatic
    fun showAd() {
        // Shows at once, with no coroutine or dialog, and only if a cached ad exists.
        if (RemoteAd.isAdAvailable(placement)) {
            RemoteAd.showInGroup(placement, adLoadingDialog = null, adBinding = adEventListener)
        } else {
            logDebug("Ad", "触发广告缓存不存在，不显示")
        }
    }

    fun canShowAd(): Boolean {
        val customized = AdSwitch.isEnabled("ad_trigger_interstitial")
        return customized && AdClickTimes.canClick("ad_trigger_interstitial")
    }

}
