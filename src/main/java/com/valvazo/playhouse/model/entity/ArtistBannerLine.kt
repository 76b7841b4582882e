/*
 * Holds one artist's display entry: id, name, avatar URL, a text line and a default character card
 * id.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ArtistBannerLine(
    val artistId: String = "",
    val artistName: String = "",
    val avatarUrl: String = "",
    val line: String = "",
    val defaultCharacterCardId: String = ""
) : Serializable
