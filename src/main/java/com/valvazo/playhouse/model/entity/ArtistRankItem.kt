/*
 * Pairs an optional ArtistBrief with its rank, which defaults to zero.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ArtistRankItem(
    val artist: ArtistBrief? = null,
    val rank: Int = 0
) : Serializable
