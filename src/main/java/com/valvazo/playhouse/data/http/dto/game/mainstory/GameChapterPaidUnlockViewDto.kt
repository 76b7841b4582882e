/*
 * Paid-unlock details for a chapter: whether it is enabled, diamond price, prompt text or key, and
 * purchase state.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class GameChapterPaidUnlockViewDto(
    val enabled: Boolean = false,
    val diamondPrice: Int = 0,
    val unlockPromptI18nKey: String = "",
    val unlockPrompt: String = "",
    val purchased: Boolean = false
)
