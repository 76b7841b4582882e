package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep

/**
 * 推荐短剧信息列表
 * @param dramas 短剧信息列表
 */
@Keep
data class RecommendDramaInfoList(
    val dramas: List<RecommendDramaInfo>? = null
)
