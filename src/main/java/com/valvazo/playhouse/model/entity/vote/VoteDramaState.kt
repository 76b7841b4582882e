package com.valvazo.playhouse.model.entity.vote

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 投票影片统计数据
 */
@Keep
data class VoteDramaState(
    // 投票数量
    val voteCount: Int
) : Serializable
