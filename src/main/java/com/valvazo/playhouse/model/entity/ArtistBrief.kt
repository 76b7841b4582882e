/*
 * Carries an artist's profile as one immutable value: text, media URLs, tags, numeric counts with
 * their display strings, and follow and jump flags.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Every field has a default, so absent data becomes empty, zero or false, and backgroundType falls
 * back to its unspecified constant.
 */
@Keep
data class ArtistBrief(
    val id: String = "",
    val name: String = "",
    val avatarUrl: String = "",
    val backgroundUrl: String = "",
    val intro: String = "",
    val tags: List<String> = emptyList(),
    val birthdayDisplay: String = "",
    val height: Int = 0,
    val constellation: String = "",
    val mbti: String = "",
    val fansCount: Long = 0,
    val fansDisplay: String = "",
    val supportValue: Long = 0,
    val supportDisplay: String = "",
    val followed: Boolean = false,
    val defaultCharacterCardId: String = "",
    val supportGameJump: Boolean = false,
    val backgroundType: String = "ARTIST_BACKGROUND_TYPE_UNSPECIFIED",
    val backgroundVideoUrl: String = ""
) : Serializable
