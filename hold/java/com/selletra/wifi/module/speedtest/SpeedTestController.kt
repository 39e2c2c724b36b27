/*
 * Shows a speed test entry point only when remote config enables it with a network URL, and opens
 * a speed test screen when it is clicked. The JSON is parsed and checked on a background
 * dispatcher inside a coroutine launched for the hosting FragmentActivity. Only a non-blank URL
 * reaches the callback that reveals the view and binds its click. A click checks connectivity,
 * preloads an ad, and starts SpeedTestActivity with the URL and title. When that screen returns
 * RESULT_OK, the ad is shown.
 */
package com.selletra.wifi.module.speedtest

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.URLUtil
import androidx.fragment.app.FragmentActivity
import com.selletra.wifi.ad.module.SpeedTestAd
import com.selletra.wifi.analytics.FirebaseHelper
import com.selletra.wifi.boost.R
import com.library.common.base.BuildInfo
import com.library.util.CoroutineHelper
import com.library.util.ResourceHelper
import com.library.util.findActivity
import com.library.util.isNetworkConnected
import com.library.util.startActivityForResult
import com.library.util.showToast
import data.remote.config.AdConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.json.JSONObject

object SpeedTestController {
    // Remote config holding the "enable" flag and the speed test "url"; parse errors only surface in debug builds
    private fun getConfig(): JSONObject? = try {
        JSONObject(AdConfig.speedTestConfig())
    } catch (e: Exception) {
        if (BuildInfo.isDebug()) throw e else null
    }


    private fun getEnabledUrl(): String? {
        return if (getConfig()?.optBoolean("enable", false) == true) {
            val url = getConfig()?.optString("url")
            if (URLUtil.isNetworkUrl(url)) url else null
        } else null
    }


    private fun checkEnable(context: FragmentActivity, block: (String) -> Unit): Job {
        return CoroutineHelper.launch(context) {
            val url = withContext(Dispatchers.Default) {
                getEnabledUrl()
            }
            // A null or blank URL ends the coroutine without calling block, so the view keeps
            // whatever visibility it already had.
            if (url.isNullOrBlank()) return@launch
            block(url)
        }
    }

    @JvmStatic
    fun confirmUrlAndBindEvent(view: View) {
        // Views not attached to a FragmentActivity are left as they are.
        val context = view.findActivity() as? FragmentActivity ?: return
        checkEnable(context) { url ->
            view.visibility = View.VISIBLE
            view.setOnClickListener {
                if (!isNetworkConnected()) {
                    showToast(ResourceHelper.getString(R.string.network_unavailable))
                    return@setOnClickListener
                }
                SpeedTestAd.preloadAd()
                val title: String? = ResourceHelper.getString(R.string.speed_test)
                val intent = Intent(context, SpeedTestActivity::class.java)
                intent.putExtra("key_url", url)
                if (title != null) intent.putExtra("key_title", title)
                context.startActivityForResult(intent) { resultCode, _ ->
                    if (resultCode == Activity.RESULT_OK)
                        SpeedTestAd.showAd(context)
                }
                FirebaseHelper.logEvent("Start Speed Test")
            }
        }

    }
}
