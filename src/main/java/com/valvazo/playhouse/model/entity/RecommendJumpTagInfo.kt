package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep

/**
 * 推荐跳转标签信息
 * @param tagId 标签ID
 * @param displayName 显示名称
 * @param categorySource 类别来源
 */
@Keep
data class RecommendJumpTagInfo(
    val tagId: String? = null,
    val displayName: String? = null,
    val categorySource: String? = null
)
