package com.valvazo.playhouse.model.entity.vote

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 单个影片点赞/取消点赞
 */
@Keep
data class VoteData(
    val item: VoteDrama?,
    // 默认值0，其他为刷新的具体index
    var updateIndex: Int = 0,
    var isLimit: Boolean = false,
) : Serializable
