/*
 * Shows the speed-test ad inside a 2-second delayed dialog when its key is valid. onFinished runs
 * in every case: just before the ad is requested, or straight away when there is no valid key.
 * Nothing waits for the ad to close, and unlike the interstitial jobs no show time is recorded.
 */
package app.ads.interstitial

import ad.remote.RemoteAdLoader
import app.util.AppUtils
import app.util2.showDelayedDialog

/**
 * 测速广告任务
 *
 * @param adHost 广告展示时的宿主
 * @param onFinished 展示广告前（或没有广告缓存时）执行的回调
 */
suspend fun runSpeedTestAdJob(
    adHost: androidx.fragment.app.FragmentActivity,
    onFinished: () -> Unit
) {
    if (RemoteAdLoader.hasValidKey(SpeedTestConfig.speedTestKey)) {
        adHost.showDelayedDialog(2 * 1000L) {
            onFinished()
            RemoteAdLoader.showAd(
                SpeedTestConfig.speedTestKey,
                null,
                adListener = SpeedTestConfig.adLazy.value
            )
        }

    } else {
        onFinished()
        AppUtils.logDebug("Ad", "测速广告缓存不存在，不显示")
    }
}

/** [runSpeedTestAdJob] as a job that Java code and CoroutineUtils.launch can start. */
class SpeedTestAdJob(
    adHost: androidx.fragment.app.FragmentActivity,
    onFinished: () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : com.selletra.wifi.util.SuspendJob({ runSpeedTestAdJob(adHost, onFinished) })
