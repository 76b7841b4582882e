/*
 * Holds a comment's like count, which defaults to zero when omitted.
 */
package com.valvazo.playhouse.model.entity.vote

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class VoteActivityCommentStat(
    val likeCount: Int = 0,
) : Serializable
