/*
 * Shows the detect interstitial from a 2-second delayed dialog when DetectConfig allows it and its
 * key is valid, then calls onFinished. Inside the dialog block, the coroutine suspends with its
 * continuation stored in DetectConfig.continuation while the ad is shown. If the checks fail on
 * this second look, it resumes with false at once. The other branch only logs whether an ad key
 * existed.
 */
package app.ads.interstitial

import ad.remote.RemoteAdLoader
import app.util.AppUtils
import app.util2.showDelayedDialog
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 检测插屏广告任务
 *
 * @param adHost 插屏广告展示时的宿主
 * @param onFinished 插屏广告流程结束后的回调
 */
suspend fun runDetectInterstitialJob(
    adHost: androidx.fragment.app.FragmentActivity,
    onFinished: (() -> Unit)?
) {
    // hasAd is read once, before the delay; the suspend block repeats both checks after the 2000
    // ms.
    val hasAd = RemoteAdLoader.hasValidKey(DetectConfig.interstitialKey)
    if (DetectConfig.canShow("ad_detect_interstitial") && hasAd) {
        adHost.showDelayedDialog(2 * 1000L) {
            suspendCancellableCoroutine<Boolean> { continuation ->
                val remoteAdKey = DetectConfig.interstitialKey
                val shouldShow = DetectConfig.canShow("ad_detect_interstitial")
                        && RemoteAdLoader.hasValidKey(remoteAdKey)
                if (shouldShow) {
                    RemoteAdLoader.showAd(
                        remoteAdKey,
                        null,
                        adListener = DetectConfig.adLazy.value
                    )
                    // The show time is stored only when the ad is actually requested.
                    DetectConfig.showTimeStore.setValue(DetectConfig.delegatedProperties[0], System.currentTimeMillis())
                } else {
                    AppUtils.logDebug("ScanResultAd", "VIP或扫描结果页插屏广告缓存不存在，不显示")
                }
                if (shouldShow) {
                    // Stays suspended until DetectConfig.continuation is resumed.
                    DetectConfig.continuation = continuation
                } else {
                    continuation.resume(false)
                }
            }
        }
    }else{
        AppUtils.logDebug("DetectAd", "是否有插屏广告:$hasAd")
    }

    // This runs after either branch; a null onFinished is skipped.
    onFinished?.invoke()
}

/** [runDetectInterstitialJob] as a job that Java code and CoroutineUtils.launch can start. */
class DetectInterstitialJob(
    adHost: androidx.fragment.app.FragmentActivity,
    onFinished: (() -> Unit)?,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : com.selletra.wifi.util.SuspendJob({ runDetectInterstitialJob(adHost, onFinished) })
