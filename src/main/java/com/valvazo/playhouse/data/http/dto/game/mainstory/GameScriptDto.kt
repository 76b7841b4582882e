/*
 * Carries one game script from the HTTP layer: names, i18n keys, lock state, ordering, chapter
 * count, characters and asset references.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and absent fields
 * fall back to "0" IDs, empty text or null.
 */
@Keep
data class GameScriptDto(
    val scriptId: String = "0",
    val scriptKey: String = "",
    val isPrologue: Boolean = false,
    val displayNameI18nKey: String = "",
    val chapterSelectBackground: GameAssetRefDto? = null,
    val sortOrder: Int = 0,
    val chapterCount: Int = 0,
    val displayName: String = "",
    val characters: List<GameCharacterDto> = emptyList(),
    val status: String = "",
    val unlockStatus: String = "GAME_SCRIPT_UNLOCK_STATUS_UNSPECIFIED",
    val defaultCharacterId: String = "0",
    val horizontalCover: GameAssetRefDto? = null,
    val lockedToastI18nKey: String = "",
    val lockedToast: String = ""
)
