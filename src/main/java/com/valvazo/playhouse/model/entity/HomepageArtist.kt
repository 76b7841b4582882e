/*
 * Serializable homepage artist card data; every field has a default, so an artist can be built
 * with no arguments.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class HomepageArtist(
    val id: String = "",
    val name: String = "",
    val avatarUrl: String = "",
    val tags: List<String> = emptyList(),
    val supportValue: Long = 0,
    val supportDisplay: String = "",
    val defaultCharacterCardId: String = "",
    val supportGameJump: Boolean = false
) : Serializable
