/*
 * Carries a placeholder key and its value, plus a fallback text and that text's i18n key; every
 * field defaults to an empty string.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class GamePlaceholderValueDto(
    val placeholderKey: String = "",
    val value: String = "",
    val fallbackTextI18nKey: String = "",
    val fallbackText: String = ""
)
