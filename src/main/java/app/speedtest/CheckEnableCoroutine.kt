package app.speedtest

import android.webkit.URLUtil
import app.base.isDebuggable
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

// Parses the remote config value as JSON; parse failures only surface in debuggable builds.
private fun remoteConfigJson(key: String): JSONObject? = try {
    JSONObject(FirebaseRemoteConfig.getInstance().getString(key))
} catch (e: Exception) {
    if (isDebuggable()) {
        throw e
    }
    null
}

/**
 * urlCallback runs only when the "fun_speedtest" config has "enable" true and a network "url".
 * Otherwise it returns without calling.
 */
suspend fun checkEnable(urlCallback: (String) -> Unit) {
    // The config string is read and parsed twice here, both times on the IO dispatcher.
    val url = withContext(Dispatchers.IO) {
        (remoteConfigJson("fun_speedtest")?.optBoolean("enable", false) ?: false).takeIf { it }
            ?.let { remoteConfigJson("fun_speedtest")?.optString("url") }?.takeIf { URLUtil.isNetworkUrl(it) }
    }
    if (url.isNullOrBlank()) {
        return
    }
    urlCallback(url)
}

/** [checkEnable] as a job that Java code and CoroutineUtils.launch can start. */
class CheckEnableCoroutine(
    urlCallback: (String) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?
) : com.selletra.wifi.util.SuspendJob({ checkEnable(urlCallback) })
