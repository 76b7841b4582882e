/*
 * Holds a player profile: nickname, gender, country, language, timezone, whether the prologue is
 * done, and the last character, script, chapter and story entry ids.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

/**
 * The four last-position ids are strings that default to "0", not numbers; the other fields
 * default to an empty string or false.
 */
@Keep
data class GameProfileDto(
    val nickname: String = "",
    val gender: String = "",
    val countryCode: String = "",
    val languageCode: String = "",
    val timezone: String = "",
    val prologueCompleted: Boolean = false,
    val lastCharacterId: String = "0",
    val lastScriptId: String = "0",
    val lastChapterId: String = "0",
    val lastStoryEntryId: String = "0"
)
