/*
 * Serializable error payload; status defaults to -1, message and reason to empty strings.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ErrorNetWorkInfo(
    val status: Int? = -1,
    val message: String? = "",
    val reason: String? = "",
    val metadata: Any?
) : Serializable
