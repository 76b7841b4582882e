/*
 * Serializable placeholder payload carrying only a message, empty by default.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class EmptyBean(
    val msg: String = ""
) : Serializable
