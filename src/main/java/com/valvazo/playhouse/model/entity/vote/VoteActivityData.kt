/*
 * Pairs a vote activity's detail with its banner cells; either may be null.
 */
package com.valvazo.playhouse.model.entity.vote

import androidx.annotation.Keep
import com.valvazo.playhouse.model.entity.Cells
import java.io.Serializable

@Keep
data class VoteActivityData (
    val voteActivity: VoteActivityDetail?,
    val banners: List<Cells>?
) : Serializable
