/*
 * Serializable, Keep-annotated holder for one level's number, description, cover image URL and
 * needPoint.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LevelInfo(
    val level: Int?,
    val description: String?,
    val coverImageUrl: String?,
    val needPoint: Long?,
) : Serializable
