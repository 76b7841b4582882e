/*
 * Holds one chapter entry of a main-story chapter list as received over HTTP, with its progress,
 * unlock conditions, reward previews and optional paid-unlock and version-access details.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.reward.GameRewardPreviewDto

@Keep
data class GameChapterListItemDto(
    val chapterId: String = "0",
    val chapterKey: String = "",
    val chapterNo: Int = 0,
    val versionId: String? = null,
    val versionNo: String = "",
    val displayNameI18nKey: String = "",
    val unlocked: Boolean = false,
    val completed: Boolean = false,
    val progressStatus: String = "",
    val unlockConditions: List<UnlockConditionViewDto> = emptyList(),
    val displayName: String = "",
    val guaranteedRewards: List<GameRewardPreviewDto> = emptyList(),
    val unlockState: String = "GAME_CHAPTER_UNLOCK_STATE_UNSPECIFIED",
    val paidUnlock: GameChapterPaidUnlockViewDto? = null,
    val versionAccess: GameChapterVersionAccessDto? = null,
    val hasUnlockingSettlement: Boolean = false
)
