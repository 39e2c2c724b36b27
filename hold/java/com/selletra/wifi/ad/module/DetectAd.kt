/*
 * Decides whether the detect flow's result ad and interstitial may be preloaded or shown, and
 * shows them; every path first asks canShowAd, which needs the remote switch on and the click
 * limit not yet reached. showInterstitialAd checks for a cached interstitial up front. When one
 * exists, it hands doShowInterstitialAd to showDelayedDialog with 2000. That suspend ends when
 * DetectAdInterstitialListener resumes pendingContinuation on close, or at once with false when
 * display is refused. Interstitial preloads are throttled by the persisted last-display time.
 */
package com.selletra.wifi.ad.module

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.ad.config.ids.AdConfig
import com.selletra.wifi.ad.remote.AdClickTimes
import com.selletra.wifi.ad.remote.AdSwitch
import com.selletra.wifi.util.showDelayedDialog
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

object DetectAd {

    /**
     * Starts at 0, so the first interval check passes; it is updated only in displayInterstitial
     * after a successful show.
     */
    private var showDetectInterstitialAdTime by PreferenceDelegate(0L)

    private val resultAdId = AdConfig.detectResultAdId()
    private val interstitialAdId = AdConfig.detectInterstitialAdId()

    // Resumed with true by the interstitial listener once the ad is closed
    internal var pendingContinuation: Continuation<Boolean>? = null
    private val adEventListener by lazyNone { DetectAdInterstitialListener() }

    @JvmStatic
    fun showInterstitialAd(host: FragmentActivity, block: (() -> Unit)?): Job {
        return host.launchInLifecycle {
            // Checked before showDelayedDialog is called; displayInterstitial checks the cache
            // again when the callback runs, and an ad gone by then resolves to false.
            val hasCache = RemoteAd.isAdAvailable(interstitialAdId)

            if (canShowAd("ad_detect_interstitial") && hasCache) {
                showDelayedDialog(host, 2000) {
                    doShowInterstitialAd()
                }
            } else {
                logDebug("DetectAd", "是否有插屏广告:${hasCache}")
            }
            // Reached on both branches; a null block is simply skipped.
            block?.invoke()
        }
    }

    @JvmStatic
    fun showResultAd(container: ViewGroup, loadCallback: LoadCallback?) {
        if (canShowAd("ad_detect_result")) {
            // Counts result-ad clicks so canClick can later block further result ads.
            RemoteAd.showInGroup(resultAdId, container, loadCallback, object : AdBinding {
                override fun onAdClicked(key: String) {
                    AdClickTimes.onClick("ad_detect_result")
                }
            }, true)
        }
    }

    private fun canShowAd(switch: String): Boolean {
        return AdSwitch.isEnabled(switch) && AdClickTimes.canClick(switch)
    }

    /**
     * Needs both the switch and click check and a loaded ad; nothing is loaded here.
     */
    private fun displayInterstitial() = if (canShowAd("ad_detect_interstitial") && RemoteAd.isAdAvailable(interstitialAdId)) {
        RemoteAd.showInGroup(interstitialAdId, null, adEventListener = adEventListener)
        showDetectInterstitialAdTime = System.currentTimeMillis()
        true
    } else {
        logDebug("ScanResultAd", "VIP或扫描结果页插屏广告缓存不存在，不显示")
        false
    }

    @JvmStatic
    fun preloadResultAd() {
        if (canShowAd("ad_detect_result")) {
            RemoteAd.loadAds(resultAdId)
        }
    }

    @JvmStatic
    fun preloadInterstitialAd() {
        // Example: after a display at time T, a preload at T plus 23 hours is skipped and one at T
        // plus 25 hours loads.
        if (canShowAd("ad_detect_interstitial") && isIntervalElapsed()) {
            RemoteAd.loadAds(interstitialAdId)
        }
    }

    // Outside debug mode the interstitial is loaded at most once a day
    private fun isIntervalElapsed(): Boolean =
        (AppEnv.isDebug() || System.currentTimeMillis() - showDetectInterstitialAdTime > 86400000L)
            .also { if (!it) logDebug("ScanResultAd", "距离上次显示扫描结果页插屏广告的时间间隔不足条件") }

    private suspend fun doShowInterstitialAd() = suspendCancellableCoroutine<Boolean> { continuation ->
        if (displayInterstitial()) {
            // Held until onAdClosed resumes it with true, so the suspend lasts as long as the ad
            // is on screen.
            pendingContinuation = continuation
        } else {
            continuation.resume(false)
        }

    }
}
