/*
 * Holds one drama in a vote, with its stats, trailer and the logged-in user's interactions.
 */
package com.valvazo.playhouse.model.entity.vote

import androidx.annotation.Keep
import com.valvazo.playhouse.model.DramaTrailer
import java.io.Serializable

@Keep
data class VoteDrama(
    val id: String?,
    // 统计数据
    val stat: VoteDramaState?,
    val loginUserInteractions: List<VoteDramaLoginUserInteraction>?,
    val trailer: DramaTrailer?
) : Serializable {
    /**
     * 是否投票过
     */
    fun isVoted(): Boolean = loginUserInteractions?.any {
        // A null interaction list yields false, and one matching entry is enough for true.
        it?.interactionType == "VOTE_ITEM_INTERACTION_TYPE_VOTED"
    } == true
}
