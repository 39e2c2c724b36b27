package app.ads.admob

import android.app.Activity
import android.widget.FrameLayout
import ad.request.cache.AdCache
import app.base.BaseActivity
import app.util.AppUtils
import com.google.android.gms.ads.appopen.AppOpenAd
import com.library.ad.admob.AdmobOpenAd
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.delay

suspend fun AdmobOpenAd.showOpenAdCoroutine(activity: Activity) {
    // Set first and reset on every return path, so it covers the whole attempt, including the
    // delay.
    isShowing = true

    //排除的activity直接返回
    if (activity::class.java in excludedActivities) {
        AppUtils.logDebug("AdLoader", "AdmobOpenAd 当前activity不存在或被排除")
        isShowing = false
        return
    }
    if ((activity as? BaseActivity)?.isResultPending == true) {
        AppUtils.logDebug("AdLoader", "AdmobOpenAd 当前activity不存在或被排除")
        isShowing = false
        return
    }

    val contentView = activity.window.decorView as? FrameLayout
    contentView?.foreground = foreground
    // Touch stays locked and the window covered through the 500 ms wait and the show call; both
    // end even when no ad was available, the wait is cancelled or the show throws.
    AppUtils.setTouchLocked(activity, true)
    try {
        delay(500L)
        (AdCache.getAd(adKey)?.takeIf { it.isAvailable() }?.apply {
            inflate(null, null)
        }?.data as AppOpenAd?)?.run {
            show(activity, showCallback)
        }
    } finally {
        contentView?.foreground = null
        AppUtils.setTouchLocked(activity, false)
        isShowing = false
    }
    AppUtils.logDebug(
        "AdLoader",
        "AdmobOpenAd 展示开屏广告 ${activity.javaClass.simpleName}"
    )
}
