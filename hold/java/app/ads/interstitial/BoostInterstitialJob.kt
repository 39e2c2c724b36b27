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
    // The first check avoids suspending at all. The check is repeated inside, together with the
    // key, before loading.
    if (BoostAd.canShow("ad_boost_interstitial")) {
        suspendCancellableCoroutine<Boolean> { continuation ->
            val remoteAdKey = BoostAd.interstitialKey
            val shouldShow = BoostAd.canShow("ad_boost_interstitial")
                    && RemoteAdLoader.hasValidKey(remoteAdKey)
            if (shouldShow) {
                RemoteAdLoader.loadAdRequests(
                    remoteAdKey,
                    null,
                    adLoaderListener = BoostAd.adLazy.value
                )
                // Records the time of the load request, not of display.
                BoostAd.lastShowTime = System.currentTimeMillis()
            } else {
                AppUtils.logDebug("ScanResultAd", "VIP或扫描结果页插屏广告缓存不存在，不显示")
            }

            if (shouldShow) {
                // host() runs only after whoever holds BoostAd.continuation resumes it.
                BoostAd.continuation = continuation
            } else {
                // Resumes at once so that host() runs without an ad.
                continuation.resume(false)
            }
        }
    }
    //调用方执行的代码
    host()
}
