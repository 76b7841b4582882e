package com.valvazo.playhouse.model.entity.vote

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.ListResponse
import java.io.Serializable

/**
 * 投票活動详情
 */
@Keep
data class VoteActivityDetail(
    val id: String?,
    val title: String?,
    val description: String?,
    val beginAtUnixstamp: Long,
    val endAtUnixstamp: Long,
    val status: String?,
    val comments: List<VoteActivityComment>? = null,
    // 影片列表
    val items: List<VoteDrama>? = null,
    val commentsListResponse: ListResponse? = null,
) : Serializable
