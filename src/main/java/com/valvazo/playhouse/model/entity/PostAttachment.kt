/*
 * Serializable pair of an attachment type string and its access URL.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PostAttachment(
    val type: String?,
    val accessUrl: String?,
) : Serializable
