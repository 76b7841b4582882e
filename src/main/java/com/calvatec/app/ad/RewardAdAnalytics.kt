package com.calvatec.app.ad

import com.valvazo.common.util.LogUtils

import org.json.JSONObject

/**
 * Reward Ads 统一打点入口。
 *
 * 所有埋点均输出到日志（Tag: RewardAdAnalytics），格式为纯 JSON 字符串。
 *
 * 公共字段说明：
 * - user_platform: "Android"
 * - ad_position:   广告位名称（见 [RewardAdPosition.value]）
 * - ad_unit_id:    当前使用的单元 ID
 * - geo_tier:      地理分层（见 [RewardAdGeoTier.value]）
 */
object RewardAdAnalytics {

    /**
     * 通用埋点：输出 JSON 日志。
     *
     * @param event   事件名称
     * @param position 广告位，可选
     * @param adUnitId 广告单元 ID，可选
     * @param tier     地理分层，可选
     * @param extra    其他业务自定义字段
     */
    fun trackEvent(
        event: String,
        position: RewardAdPosition? = null,
        adUnitId: String? = null,
        tier: RewardAdGeoTier? = null,
        vararg extra: Pair<String, Any?>
    ) {
        // Exceptions are logged through LogUtils and swallowed; this method never throws to
        // callers.
        try {
            val json = JSONObject()
            json.put("user_platform", "Android")
            if (position != null) json.put("ad_position", position.value)
            if (adUnitId != null) json.put("ad_unit_id", adUnitId)
            if (tier != null) json.put("geo_tier", tier.value)
            // Extras are written after the common fields, so an extra with the same key replaces
            // it; a null value becomes an empty string.
            extra.forEach { (key, value) ->
                json.put(key, value ?: "")
            }

            // Output only goes to the debug log; nothing is sent to a tracker here.
            LogUtils.appDebugInfo("RewardAdAnalytics","IAA-RewardAd $event -> $json")
        } catch (e: Exception) {
            LogUtils.appDebugInfo("RewardAdAnalytics","IAA-RewardAd $event error:${e.message}")

        }
    }
}
