/*
 * Holds one page of Dramas with a hasMore paging flag and a title, each defaulting to empty or
 * false.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ArtistDramasData(
    val dramas: List<Dramas> = emptyList(),
    val hasMore: Boolean = false,
    val title: String = ""
) : Serializable
