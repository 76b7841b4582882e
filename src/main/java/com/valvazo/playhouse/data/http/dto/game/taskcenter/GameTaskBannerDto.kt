/*
 * Holds one task-center banner's id, key and optional image reference.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class GameTaskBannerDto(
    val id: String = "0",
    val bannerKey: String = "",
    val image: GameAssetRefDto? = null,
)
