package ad.remote

import org.json.JSONObject

/**
 * 远程广告配置最小元数据模型。
 * - 包含字段 unitId/source/type/priority/extra
 *
 * Each getter reads the JSONObject on each call; a missing key gives an empty string or 0.
 */
class RemoteAdConfig(private val json: JSONObject) {
    /** 广告源标识：am（AdMob）、mp（MoPub）等 */
    fun getSource(): String = json.optString("source")
    /** 广告类型：native、banner、interstitial 等 */
    fun getType(): String = json.optString("type")
    /** 广告位 ID */
    fun getUnitId(): String = json.optString("unitId")
    /** 优先级 */
    fun getPriority(): Int = json.optInt("priority")
    /** 额外扩展字段 */
    fun getExtra(): String = json.optString("extra")
}
