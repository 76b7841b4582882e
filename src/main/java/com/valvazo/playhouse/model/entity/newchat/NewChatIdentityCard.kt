/*
 * Describes one identity card with avatar, tags and description; isCurrent and isArtistSelf
 * default to false in constructor calls.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class NewChatIdentityCard(
    val id: String?,
    val name: String?,
    val avatarImageUrl: String?,
    val tags: String?,
    val externalDescription: String?,

    val isCurrent: Boolean? = false,

    val isArtistSelf: Boolean? = false
) : Serializable
