/*
 * Carries one vote-activity comment with its author, stats and interaction codes; both checks
 * below scan that code list.
 */
package com.valvazo.playhouse.model.entity.vote

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.UserExtendBean
import java.io.Serializable

@Keep
data class VoteActivityComment(
    val id: String?,
    val content: String?,
    val creator: UserExtendBean?,
    val interactions: MutableList<String>?,
    val stat: VoteActivityCommentStat?,
    val createdAtUnixstamp: Long?,
    val status: String?
) : Serializable {
    fun isLiked(): Boolean {
        // A null list gives null here, so the == true comparison turns it into false.
        return interactions?.contains("VOTE_ACTIVITY_COMMENT_INTERACTION_TYPE_LIKE") == true
    }

    fun isCryed(): Boolean {
        // Tested apart from the like code, so both checks can be true together.
        return interactions?.contains("VOTE_ACTIVITY_COMMENT_INTERACTION_TYPE_UNLIKE") == true
    }
}
