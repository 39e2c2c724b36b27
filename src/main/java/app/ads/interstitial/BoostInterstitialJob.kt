/*
 * Shows the boost interstitial when BoostConfig allows it and its ad key is valid, then runs host.
 * While an ad is shown, the coroutine parks its continuation in BoostConfig.continuation, so host
 * waits until someone resumes it. When no ad is shown, the coroutine resumes with false at once
 * and host runs without delay.
 */
package app.ads.interstitial

import ad.remote.RemoteAdLoader
import app.util.AppUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 加速插屏广告任务
 *
 * @param host 插屏广告流程结束后执行的回调
 */
suspend fun runBoostInterstitialJob(host: () -> Any?) {
    if (BoostConfig.canShow("ad_boost_interstitial")) {
        // If this coroutine is cancelled while suspended, a CancellationException is thrown here
        // and host() is not called.
        suspendCancellableCoroutine<Boolean> { continuation ->
            val remoteAdKey = BoostConfig.interstitialKey
            // canShow is checked a second time, now together with the key's validity.
            val shouldShow = BoostConfig.canShow("ad_boost_interstitial")
                    && RemoteAdLoader.hasValidKey(remoteAdKey)
            if (shouldShow) {
                RemoteAdLoader.showAd(
                    remoteAdKey,
                    null,
                    adListener = BoostConfig.adLazy.value
                )
                BoostConfig.showTimeStore.setValue(BoostConfig.delegatedProperties[0], System.currentTimeMillis())
            } else {
                AppUtils.logDebug("ScanResultAd", "VIP或扫描结果页插屏广告缓存不存在，不显示")
            }

            if (shouldShow) {
                // host() runs only after whoever holds BoostConfig.continuation resumes it.
                BoostConfig.continuation = continuation
            } else {
                continuation.resume(false)
            }
        }
    }
    //调用方执行的代码
    host()
}

/** [runBoostInterstitialJob] as a job that Java code and CoroutineUtils.launch can start. */
class InterstitialJob(
    host: () -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : com.selletra.wifi.util.SuspendJob({ runBoostInterstitialJob(host) })
