package ad.remote

import org.json.JSONObject

/**
 * 远程广告配置最小元数据模型。
 * - 包含字段 unitId/source/type/priority/extra
 */
class RemoteAdConfig(json: JSONObject) {
    /** 广告源标识：am（AdMob）、mp（MoPub）等 */
    private val source2 = json
    /** 广告类型：native、banner、interstitial 等 */
    private val type2 = json
    /** 广告位 ID */
    private val unitId2 = json
    /** 优先级 */
    private val priority2 = json
    /** 额外扩展字段 */
    private val extra2 = json

    /**
     * All five fields hold the same JSONObject, read on each call; a missing key gives an empty
     * string or 0.
     */
    fun getSource(): String = source2.optString("source")
    fun getType(): String = type2.optString("type")
    fun getUnitId(): String = unitId2.optString("unitId")
    fun getPriority(): Int = priority2.optInt("priority")
    fun getExtra(): String = extra2.optString("extra")
}
