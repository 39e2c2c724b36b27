/*
 * Decides whether the boost flow's result ad and interstitial may be preloaded or shown, and shows
 * them; every path first asks canShowAd, which needs the remote switch on and the click limit not
 * yet reached. showInterstitialAd runs in the host's lifecycle scope and suspends in
 * doShowInterstitialAd until BoostAdInterstitialListener resumes pendingContinuation on close.
 * Only then does it run block. Interstitial preloading is throttled by the persisted time of the
 * last display. Clicks on either ad are counted under their switch key.
 */
package com.selletra.wifi.ad.module

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.ad.config.ids.AdConfig
import com.selletra.wifi.ad.remote.AdClickTimes
import com.selletra.wifi.ad.remote.AdSwitch
import com.library.ad.core.AdBinding
import com.library.ad.core.LoadCallback
import com.library.ad.remoteconfig.RemoteAd
import com.library.common.base.AppEnv
import com.library.util.PreferenceDelegate
import com.library.util.launchInLifecycle
import com.library.util.lazyNone
import com.library.util.logDebug
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

object BoostAd {
    /**
     * Kept through PreferenceDelegate and starting at 0, so the first interval check passes; it is
     * written only when an interstitial is actually displayed.
     */
    private var showBoostInterstitialAdTime by PreferenceDelegate(0L)

    private val resultAdId = AdConfig.boostResultAdId()
    private val interstitialAdId = AdConfig.boostInterstitialAdId()

    // Resumed with true by the interstitial listener once the ad is closed
    internal var pendingContinuation: Continuation<Boolean>? = null
    private val adEventListener by lazyNone { BoostAdInterstitialListener() }

    @JvmStatic
    fun showInterstitialAd(host: LifecycleOwner, block: () -> Unit): Job {
        return host.launchInLifecycle {
            if (canShowAd("ad_boost_interstitial")) {
                doShowInterstitialAd()
            }
            // Runs whether or not an ad was shown; after a display it runs only once the ad has
            // been closed and the suspend has returned.
            block()
        }
    }


    suspend fun doShowInterstitialAd() = suspendCancellableCoroutine<Boolean> {
        if (displayInterstitial()) {
            // Parked instead of resumed, so the coroutine stays suspended until onAdClosed resumes
            // it.
            BoostAd.pendingContinuation = it
        } else {
            it.resume(false)
        }
    }

    @JvmStatic
    fun showResultAd(container: ViewGroup, loadCallback: LoadCallback?) {
        if (canShowAd("ad_boost_result")) {
            // This binding only counts clicks, which feeds the limit that canClick reads on later
            // calls.
            RemoteAd.showInGroup(resultAdId, container, loadCallback, object : AdBinding {
                override fun onAdClicked(key: String) {
                    AdClickTimes.onClick("ad_boost_result")
                }
            }, true)
        }
    }

    private fun canShowAd(switch: String): Boolean {
        return AdSwitch.isEnabled(switch) && AdClickTimes.canClick(switch)
    }

    /**
     * Nothing is loaded here, so a display only happens when an earlier loadAds call has filled
     * the cache.
     */
    private fun displayInterstitial() = if (canShowAd("ad_boost_interstitial") && RemoteAd.isAdAvailable(interstitialAdId)) {
        RemoteAd.showInGroup(interstitialAdId, null, adEventListener = adEventListener)
        showBoostInterstitialAdTime = System.currentTimeMillis()
        true
    } else {
        logDebug("ScanResultAd", "VIP或扫描结果页插屏广告缓存不存在，不显示")
        false
    }

    @JvmStatic
    fun preloadResultAd() {
        if (canShowAd("ad_boost_result")) {
            RemoteAd.loadAds(resultAdId)
        }
    }

    @JvmStatic
    fun preloadInterstitialAd() {
        // Example: after a display at time T, a preload at T plus 23 hours is skipped and one at T
        // plus 25 hours loads.
        if (canShowAd("ad_boost_interstitial") && isIntervalElapsed()) {
            RemoteAd.loadAds(interstitialAdId)
        }
    }

    // Outside debug mode the interstitial is loaded at most once a day
    private fun isIntervalElapsed(): Boolean =
        (AppEnv.isDebug() || System.currentTimeMillis() - showBoostInterstitialAdTime > 86400000L)
            .also { if (!it) logDebug("ScanResultAd", "距离上次显示扫描结果页插屏广告的时间间隔不足条件") }

}
