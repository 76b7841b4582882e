package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep

/**
 * 推荐视频信息
 * @param type 类型
 * @param startAt 开始时间
 * @param endAt 结束时间
 * @param frequencyInDay 每天频次
 * @param dramas 短剧信息列表
 * @param singleDramaRecommendInfo 单个短剧推荐信息映射
 */
@Keep
data class RecommendVideoInfo(
    val type: String? = null,
    val startAt: String? = null,
    val endAt: String? = null,
    val frequencyInDay: Int = 0,
    val dramas: List<RecommendDramaInfo>? = null,
    val singleDramaRecommendInfo: Map<String, RecommendDramaInfoList>? = null
) {
    /**
     * 根据短剧ID获取推荐短剧信息列表，无对应非空列表时返回默认列表
     * @param dramaId 短剧ID
     * @return 推荐短剧信息列表
     */
    fun getDramasByDramaId(dramaId: String?): List<RecommendDramaInfo>? {
        // A null or empty id never consults the per-drama map and always falls back to the shared
        // dramas list.
        if (!dramaId.isNullOrEmpty()) {
            // An id with no entry, a null list or an empty list all fall through to the default
            // list.
            singleDramaRecommendInfo?.get(dramaId)?.dramas?.let { recommendDramas ->
                if (recommendDramas.isNotEmpty()) {
                    return recommendDramas
                }
            }
        }
        // May be null when the default list is absent.
        return dramas
    }
}
