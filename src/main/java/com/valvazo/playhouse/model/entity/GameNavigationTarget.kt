/*
 * Immutable, serializable navigation record; every field has a default, so it can be built without
 * arguments, and only type, status and protocolVersion are non-null.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GameNavigationTarget(
    val type: String = "",
    val scriptId: String? = null,
    val status: String = "",
    val protocolVersion: Int = 0,
    val gameId: String? = null,
    val gameTargetType: String? = null,
    val route: String? = null
) : Serializable
