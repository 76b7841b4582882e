/*
 * One page of ranked artists, with hasMore for paging and anchorRank defaulting to zero.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ArtistRankData(
    val artists: List<ArtistRankItem> = emptyList(),
    val hasMore: Boolean = false,
    val anchorRank: Int = 0
) : Serializable
