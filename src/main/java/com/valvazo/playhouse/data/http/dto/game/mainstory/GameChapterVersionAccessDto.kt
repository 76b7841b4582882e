/*
 * Describes whether a chapter version may be opened and, when it may not, the update prompt's
 * texts, minimum app version and store target. The defaults deny access, with promptType NONE.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class GameChapterVersionAccessDto(
    val allowed: Boolean = false,
    val minimumAppVersion: String = "",
    val promptType: String = "NONE",
    val messageI18nKey: String = "",
    val message: String = "",
    val title: String = "",
    val updateButtonText: String = "",
    val cancelButtonText: String = "",
    val storeTarget: String = "",
    val storeUrl: String = ""
)
