/*
 * Holds one memory card's detail: its list-item base, view and share flags, share reward state and
 * preview, and optional video, voice dialogue or interactive story content.
 */
package com.valvazo.playhouse.data.http.dto.game.memories

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.reward.GameRewardPreviewDto

/**
 * Every property has a default, so an instance can be built with no arguments.
 */
@Keep
data class GameMemoryCardDetailDto(
    val base: GameMemoryCardListItemDto? = null,
    val canViewContent: Boolean = false,
    val canShare: Boolean = false,
    val hasShareReward: Boolean = false,
    val shareRewardClaimed: Boolean = false,
    val shareRewardPreview: List<GameRewardPreviewDto> = emptyList(),
    val video: GameMemoryVideoContentDto? = null,
    val voiceDialogue: GameMemoryVoiceDialogueContentDto? = null,
    val interactiveStory: GameMemoryInteractiveStorySummaryDto? = null,
)
