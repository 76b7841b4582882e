/*
 * Describes one story entry with its identifiers, optional scene, selection and unlock state,
 * locked-toast text and characters.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

/**
 * Ids default to the string "0" and the type and status fields to their UNSPECIFIED names, so
 * missing values still give non-null placeholders.
 */
@Keep
data class GameStoryEntryDto(
    val storyEntryId: String = "0",
    val storyEntryKey: String = "",
    val scriptId: String = "0",
    val scene: GameStoryEntrySceneViewDto? = null,
    val isSelected: Boolean = false,
    val crystalType: String = "GAME_STORY_ENTRY_CRYSTAL_TYPE_UNSPECIFIED",
    val unlockStatus: String = "GAME_SCRIPT_UNLOCK_STATUS_UNSPECIFIED",
    val lockedToastI18nKey: String = "",
    val lockedToast: String = "",
    val characters: List<GameCharacterDto> = emptyList(),
)
