/*
 * One carousel entry pairing an optional asset with a title and a title key.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class GameCheckInCarouselItemDto(
    val asset: GameAssetRefDto? = null,
    val titleI18nKey: String = "",
    val title: String = "",
)
