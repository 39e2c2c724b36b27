/*
 * Turns a JSON array of ad placements into RemoteAdConfig entries and drives AdRequestManager
 * instances from them. parseConfigs is the shared first step: showAd and hasValidKey use it to
 * collect unit ids and check AdCache, while loadAdRequests converts each entry with toRequest and
 * preloads the result. Managers are looked up in the AdRegistry cache under the request keys
 * joined with "_", so the same requests in the same order reuse one manager. blockedSources and
 * prioritySource are mutable global state, read only while parsing in debug builds.
 */
package ad.remote

import android.text.TextUtils
import android.view.ViewGroup
import app.ads.util.toRequest
import app.valbefen.ValbeFenRequest
import app.ads.mopub.MoPubSettings
import ad.request.cache.AdCache
import ad.request.cache.AdContainer
import ad.request.cache.AdListener
import ad.request.cache.AdRegistry
import ad.request.cache.AdRequest
import ad.request.cache.AdRequestManager
import ad.request.cache.AdVisibilityListener
import com.app.base.debug.DebugUtils
import app.util.AppUtils
import com.google.android.gms.ads.AdSize
import com.mopub.mobileads.MoPubView.MoPubAdSize
import org.json.JSONArray

object RemoteAdLoader {
    private const val TAG = "RemoteAd"

    /** 强制关闭源列表（与 DEBUG 联动） */
    val blockedSources = mutableSetOf<String>()

    /** 设置需要优先匹配的广告源（调试构建下该源的 JSON 会被设为 priority 1000 以抬升顺位） */
    @JvmField
    var prioritySource: String? = null

    /**
     * 远程广告展示：配置中有已缓存的广告位时通过 `AdRequestManager` 展示，否则可回退到 `ValbeFenRequest`。
     */
    @JvmOverloads
    fun showAd(
        jsonConfig: String,
        group: ViewGroup?,
        config: AdContainer.FrameConfig = AdContainer.FrameConfig(),
        listener: AdVisibilityListener? = null,
        adListener: AdListener? = null,
        familyFallback: Boolean = false
    ) {
        // Passing a null size means a debug MoPub banner swap uses the non-250 test id; these ids
        // only feed the cache check and the manager below.
        val mk = mutableListOf<String>()
        parseConfigs(jsonConfig, null)?.forEach {
            val key = it.getUnitId()
            if (!TextUtils.isEmpty(key)) {
                mk += key
            }
        }

        // One cached unit is enough to build a manager over all collected ids; with no cached unit
        // and no family fallback nothing is shown, and a null or malformed config ends the same
        // way.
        val hasCache = mk.any { AdCache.isValid(it) }
        val manager = if (hasCache) {
            AdRequestManager(*mk.toTypedArray())
        } else if (familyFallback) {
            val valbeFenRequest = ValbeFenRequest()
            val requests = arrayOf<AdRequest<*>>(valbeFenRequest)
            // Reuses the manager stored under the joined keys, e.g. keys "a" and "b" give "a_b";
            // otherwise a new manager wraps the single ValbeFenRequest.
            AdRegistry.getAdCache().get(TextUtils.join("_", requests.map { it.key })) as AdRequestManager?
                ?: AdRequestManager(*requests)
        } else {
            return
        }
        // Both settings are applied before showAndDestroy so the display uses them.
        manager.isPreload = false
        manager.frameConfig = config
        manager.showAndDestroy(group, listener, adListener)
    }

    /**
     * 预加载远程广告：解析配置并合成 `AdRequestManager`，仅预加载不自动展示
     */
    @JvmOverloads
    fun loadAdRequests(
        jsonConfig: String?,
        amSize: AdSize = AdSize.MEDIUM_RECTANGLE,
        mpSize: MoPubAdSize = MoPubAdSize.HEIGHT_90
    ) {
        val configs = mutableListOf<AdRequest<*>>()
        parseConfigs(jsonConfig, mpSize)?.forEach {
            // In debug builds a conversion failure propagates to the caller; in release builds
            // that entry is skipped and the others still load.
            val adRequest = try {
                it.toRequest(amSize, mpSize)
            } catch (e: Exception) {
                if (DebugUtils.isDebug()) {
                    throw e
                }
                null
            }
            if (adRequest != null) {
                configs += adRequest
            }
        }
        // Nothing to preload when the config is null, malformed or empty, or when every entry
        // failed conversion.
        if (configs.isEmpty()) {
            return
        }
        val requests = configs.toTypedArray()
        val manager = AdRegistry.getAdCache().get(TextUtils.join("_", requests.map { it.key })) as AdRequestManager?
            ?: AdRequestManager(*requests)
        // Preload mode uses the same showAndDestroy entry point as showAd, with no group or
        // listeners.
        manager.isPreload = true
        manager.showAndDestroy(null, null, null)
    }

    /**
     * 解析 JSON 数组为 `RemoteAdConfig` 列表：
     * - enable 过滤
     * - Debug 下支持强制关闭指定源，替换 MoPub 广告位 ID，并根据 prioritySource 调整优先级
     * - 去除缺少关键字段的无效配置
     */
    fun parseConfigs(configArray: String?, mpAdSize: MoPubAdSize?): List<RemoteAdConfig>? {
        // A null or malformed array returns null instead of an empty list; callers treat both as
        // having no configs.
        configArray ?: return null
        val arr = try {
            JSONArray(configArray)
        } catch (e: Exception) {
            DebugUtils.isDebug()
            return null
        }
        val objs = mutableListOf<RemoteAdConfig>()
        for (idx in 0 until arr.length()) {
            try {
                val obj = arr.getJSONObject(idx)
                // Entries count as enabled unless "enable" is explicitly false.
                if (!obj.optBoolean("enable", true)) {
                    AppUtils.logDebug(TAG, "配置未启用：$obj")
                    continue
                }
                when {
                    // The debug steps edit the JSONObject in place, so the RemoteAdConfig built
                    // below sees the rewritten unitId and priority.
                    DebugUtils.isDebug() -> {
                        val source = obj.optString("source")

                        // DEBUG 强制关闭指定源
                        if (blockedSources.contains(source)) {
                            AppUtils.logDebug(TAG, "强制关闭配置：json:$obj")
                            continue
                        }

                        // DEBUG 替换 MoPub 广告位 ID
                        when (source) {
                            "am" -> {
                                DebugUtils.isDebug()
                            }
                            "mp" -> {
                                // The unit id is replaced only in debug builds with
                                // MoPubSettings.useTestUnitIds on; for banners, the 250 id is
                                // chosen only when mpAdSize is HEIGHT_250.
                                if (if (DebugUtils.isDebug()) MoPubSettings.useTestUnitIds else false) {
                                    when (obj.optString("type")) {
                                        "banner" -> obj.put(
                                            "unitId",
                                            if (mpAdSize == MoPubAdSize.HEIGHT_250)
                                                "YOUR_MOPUB_BANNER_250_UNIT_ID"
                                            else
                                                "YOUR_MOPUB_BANNER_UNIT_ID"
                                        )
                                        "native" -> obj.put("unitId", "YOUR_MOPUB_NATIVE_UNIT_ID")
                                        "interstitial" -> obj.put("unitId", "YOUR_MOPUB_INTERSTITIAL_UNIT_ID")
                                    }
                                }
                            }
                            else -> {
                            }
                        }

                        // DEBUG 抬升优先级
                        if (source == prioritySource) {
                            // With prioritySource "am", every "am" entry gets priority 1000;
                            // optString gives "" rather than null for a missing source, so a null
                            // prioritySource matches nothing.
                            obj.put("priority", 1000)
                        }
                    }
                }
                val adConfig = RemoteAdConfig(obj)
                // Entries lacking any of unitId, source or type are dropped without logging.
                if (!TextUtils.isEmpty(adConfig.getUnitId()) && !TextUtils.isEmpty(adConfig.getSource()) && !TextUtils.isEmpty(adConfig.getType())) {
                    objs.add(adConfig)
                }
            } catch (e: Exception) {
                // A failing element, such as one that is not an object, is logged with the whole
                // array and skipped, so the loop goes on.
                AppUtils.logDebug(TAG, "配置解析失败：$configArray")
            }
        }
        return objs
    }

    /**
     * 判断全局缓存里是否存在允许使用的广告请求（用于判断是否存在可展示内容）
     */
    fun hasValidKey(jsonConfig: String): Boolean {
        val configs = parseConfigs(jsonConfig, null)
        // Comparing with true turns a null parse result into false.
        return configs?.any {
            val key = it.getUnitId()
            !TextUtils.isEmpty(key) && AdCache.isValid(key)
        } == true
    }
}
