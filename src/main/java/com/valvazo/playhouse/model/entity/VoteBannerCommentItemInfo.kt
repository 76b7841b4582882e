package com.valvazo.playhouse.model.entity

/**
 * 投票横幅评论数据
 *
 * @property coverUrl 封面 URL
 */
data class VoteBannerCommentItemInfo(
    val coverUrl: String?,
    val jumpScheme: String?,
)
