/*
 * Serializable relation type and timestamp; omitting the timestamp argument gives 0.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PostRelation(
    val type: String?,
    val createdAtUnixstamp: Long? = 0,
) : Serializable
