/*
 * Handles an intent returned from a result screen and shows at most one follow-up after it: a rate
 * guide dialog, a self-promotion dialog, or an interstitial detection job, tried in that order.
 * The main activity's isForeground flag is the shared state between the steps. Each step sets it
 * true when it shows something, and every later step runs only while it is still false. The
 * self-promotion step reads its limits from a remote-config JSON string and keeps its counters in
 * SelfAdState, which it resets when the app version code rises.
 */
package app.ad.feature

import android.content.Intent
import app.ads.interstitial.DetectInterstitialJob
import app.ads.selfad.SelfAdDialog
import app.ads.selfad.SelfAdState
import app.ads.util.isInstalled
import app.util.PrefStore
import app.billing.Billing
import app.billing.CoroutineUtils
import app.valbefen.ValbeFen
import app.rate.guide.RateGuideDialog
import app.rate.guide.RatePrefs
import app.util.AppUtils
import app.util2.PrefUtils
import com.selletra.wifi.module.main.MainActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject

class ResultAdTask(
    val activity: MainActivity.ResultActivityHolder,
    val intent: Intent
) : Runnable {

    override fun run() {
        val action = intent.action
        // A missing extra reads as 0, and only the value 1 starts the detection job at the end.
        val props = intent.getIntExtra("key_from_result", 0)

        if ("action_from_result" != action) return
        val mainActivity = activity.mainActivity
        // Returning when the flag is already true keeps a second delivery of the intent from
        // stacking another dialog.
        if (mainActivity.isForeground || mainActivity.isFinishing) return

        // 判断RateGuide是否要显示
        mainActivity.isForeground =
            if (RatePrefs.getShowTimes() < 1
                && !PrefUtils.getPref(RatePrefs.PREFERENCES, "CLICKED_RATE_GUIDE", false)
                && AppUtils.isNetworkConnected()
            ) {
                RateGuideDialog(mainActivity).show()
                // The show count is written back as its current value plus one, so the guide's `<
                // 1` check lets it show only once while the clicked flag stays false.
                PrefUtils.putPref(RatePrefs.PREFERENCES, "SHOW_RATE_GUIDE_TIMES", RatePrefs.getShowTimes() + 1)
                true
            } else false

        // 判断SelfAd是否要显示
        if (!mainActivity.isForeground
            && !Billing.instance.isVipPurchased()
        ) {
            val callback = MainActivityHolder(mainActivity)
            // For example, {"adFlags":["a","b"]} gives flags [a, b], maxTimes 2 (the flag count)
            // and intervalHours 24.
            val json = FirebaseRemoteConfig.getInstance().getString("fun_self_ad")
            val parsed = try {
                val obj = JSONObject(json)
                val flags = ArrayList<String>()
                val array = obj.optJSONArray("adFlags")
                for (i in 0 until array.length()) {
                    flags.add(array.get(i) as String)
                }
                val maxTimes = obj.optInt("maxTimes", flags.size)
                val intervalHours = obj.optInt("intervalHours", 24)
                SelfAdState.Config(flags.toTypedArray(), maxTimes, intervalHours)
            } catch (e: Exception) {
                AppUtils.logDebug("SelfAd", "\u89e3\u6790SelfAd\u914d\u7f6e\u5931\u8d25\uff1a$json")
                null
            }
            val config = parsed ?: SelfAdState.Config()
            AppUtils.logDebug("SelfAd", "config:$config")

            // 版本升级后重置展示记录
            val versionCode = AppUtils.getVersionCode()
            // The counters are reset together inside one PrefStore transaction, and only when the
            // stored version is older than the running one.
            if (SelfAdState.versionCode < versionCode) {
                AppUtils.logDebug("SelfAd", "\u7248\u672c\u5347\u7ea7\uff0c\u91cd\u7f6eSelfAd\u6570\u636e")
                PrefStore.beginTransaction()
                SelfAdState.versionCode = versionCode
                SelfAdState.lastShowTime = 0L
                SelfAdState.showTimes = 0
                SelfAdState.shownApps = LinkedHashSet<String>()
                PrefStore.commitTransaction()
            }

            val canShow = if (SelfAdState.showTimes >= config.maxTimes) {
                AppUtils.logDebug("SelfAd", "\u5df2\u8fbe\u6700\u5927\u5c55\u793a\u6b21\u6570\uff0c\u4e0d\u5c55\u793a")
                false
            } else if (System.currentTimeMillis() - SelfAdState.lastShowTime
                >= config.intervalHours * 60 * 60 * 1000L
            ) {
                true
            } else {
                AppUtils.logDebug("SelfAd", "\u8ddd\u4e0a\u6b21\u5c55\u793a\u65f6\u95f4\u592a\u77ed\uff0c\u4e0d\u5c55\u793a")
                false
            }

            mainActivity.isForeground = if (!canShow) {
                AppUtils.logDebug(
                    "SelfAd",
                    "\u5f53\u524d\u7248\u672c\u7684app\u5df2\u7ecf\u5c55\u793a\u8fc7SelfAd\uff0c\u4e0d\u63a8\u5e7f"
                )
                false
            } else {
                val flags = config.adFlags
                val app = if (flags.isNotEmpty()) {
                    // The order of adFlags sets priority: the first flag that resolves to an app
                    // that is neither installed nor in shownApps wins.
                    flags.map { ValbeFen.fromFlag(it) }.firstOrNull {
                        it != null
                            && !it.isInstalled()
                            && !SelfAdState.shownApps.contains(it.packageName)
                    }
                } else null
                if (app == null) {
                    AppUtils.logDebug(
                        "SelfAd",
                        "SelfAd\u6ca1\u6709\u6ee1\u8db3\u63a8\u5e7f\u6761\u4ef6\u7684app\uff0c\u4e0d\u63a8\u5e7f"
                    )
                    false
                } else if (!mainActivity.isFinishing && !mainActivity.isDestroyed) {
                    SelfAdDialog(mainActivity, callback, app, null).show()
                    true
                } else false
            }
        }

        // 来自result界面时，启动DetectInterstitialJob
        if (props == 1 && !mainActivity.isForeground) {
            CoroutineUtils.launch(mainActivity, DetectInterstitialJob(mainActivity, null, null))
        }
    }
}
