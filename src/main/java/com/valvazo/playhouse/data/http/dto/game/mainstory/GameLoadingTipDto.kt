/*
 * Holds one loading tip as an i18n key plus a text.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class GameLoadingTipDto(
    val i18nKey: String = "",
    val text: String = "",
)
