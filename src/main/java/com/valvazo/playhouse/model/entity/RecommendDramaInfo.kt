package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep

/**
 * 推荐短剧信息
 * @param dramaId 短剧ID
 * @param dramaImageUrl 短剧图片URL
 * @param dramaVideoUrl 短剧视频URL
 * @param jumpScheme 跳转Scheme
 * @param inMyList 是否在我的列表中
 * @param jumpTag 跳转标签信息
 * @param dramaTitle 短剧标题
 */
@Keep
data class RecommendDramaInfo (
    val dramaId: String?,
    val dramaImageUrl: String?,
    val jumpScheme: String?,
    var inMyList: Boolean = false,
    var dramaVideoUrl: String? = null,
    val jumpTag: RecommendJumpTagInfo? = null,
    val dramaTitle: String? = null
)
