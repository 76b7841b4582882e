/*
 * Holds one game shop banner with an optional image asset and optional navigation; every field has
 * a default, so the class can be built with no arguments.
 */
package com.valvazo.playhouse.data.http.dto.game.shop

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto
import com.valvazo.playhouse.data.http.dto.game.taskcenter.GameTaskNavigationDto

@Keep
data class GameShopBannerDto(
    val id: String = "0",
    val bannerKey: String = "",
    val imageAsset: GameAssetRefDto? = null,
    val navigation: GameTaskNavigationDto? = null
)
