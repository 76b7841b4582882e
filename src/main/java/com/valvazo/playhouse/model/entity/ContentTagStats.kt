/*
 * Serializable stats holding a drama count that is zero when constructed without it.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ContentTagStats(
    val dramaCount: Long = 0,
) : Serializable
