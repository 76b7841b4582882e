package com.valvazo.playhouse.model.entity.vote

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 单个投票活动留言
 */
@Keep
data class VoteCommentData(
    val comment: VoteActivityComment?,
    // 默认值-1，其他为刷新的具体index
    var updateIndex: Int = -1,
) : Serializable
