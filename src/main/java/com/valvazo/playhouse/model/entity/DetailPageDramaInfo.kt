/*
 * Holds the nullable cover, title, description and logo a detail page shows for one drama.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DetailPageDramaInfo(
    val coverImageUrl: String?,
    val title: String?,             // series name
    val description: String?,       // series intro/descrption
    val dramaLogoUrl: String?
) : Serializable
