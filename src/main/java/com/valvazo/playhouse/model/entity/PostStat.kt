/*
 * Serializable post statistics holding a like count that defaults to 0.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PostStat(
    val likeCount: Int? = 0
) : Serializable
