/*
 * Shows and preloads the speed-test interstitial. preloadAd fetches an ad only while its remote
 * switch is on and today's click count is under the limit. showAd displays an ad that is already
 * cached, inside a delayed dialog tied to the activity. Clicks are counted by AdClickTimes under
 * the same key the switch uses, so each click counts toward the limit checked on the next preload.
 */
package com.selletra.wifi.ad.module

import androidx.fragment.app.FragmentActivity
import com.selletra.wifi.ad.remote.AdClickTimes
import com.selletra.wifi.ad.remote.AdSwitch
import com.selletra.wifi.analytics.FirebaseHelper
import com.selletra.wifi.util.showDelayedDialog
import com.library.ad.core.AdBinding
import com.library.ad.remoteconfig.RemoteAd
import com.library.util.launchScoped
import com.library.util.lazyNone
import com.library.util.logDebug
import config.remote.ad.values.AdConfig
import kotlinx.coroutines.Job

object SpeedTestAd {

    private val placement = AdConfig.speedTestPlacement()
    /**
     * Created on first show and reused for every later show.
     */
    private val adEventListener by lazyNone { SpeedTestInterstitialListener() }

    private class SpeedTestInterstitialListener : AdBinding {

        override fun onClick(key: String) {
            AdClickTimes.onClick("ad_speedtest_interstitial")
            FirebaseHelper.logEvent("SpeedTest Admob Interstitial Click")
        }

        override fun onShow(key: String) {
            FirebaseHelper.logEvent("SpeedTest Admob Interstitial Show")
        }
    }

    @JvmStatic
    fun showAd(host: FragmentActivity): Job = launchScoped(host) {
        // Only the cache is checked here; the switch and the click limit apply at preload time.
        if (RemoteAd.isAdAvailable(placement)) {
            host.showDelayedDialog {
                RemoteAd.showInGroup(placement, adLoadingDialog = null, adBinding = adEventListener)
            }
        } else {
            logDebug("Ad", "测速广告缓存不存在，不显示")
        }
    }

    private fun canShowAd(): Boolean {
        val customized = AdSwitch.isEnabled("ad_speedtest_interstitial")
        return customized && AdClickTimes.canClick("ad_speedtest_interstitial")
    }

    @JvmStatic
    fun preloadAd() {
        if (canShowAd()) {
            RemoteAd.loadAds(placement)
        }
    }
}
