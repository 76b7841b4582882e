/*
 * Holds one main-story entry scene: its type, a display name with its i18n key, optional cover and
 * background assets, and a sort position, all with defaults.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class GameStoryEntrySceneViewDto(
    val sceneType: String = "",
    val displayNameI18nKey: String = "",
    val displayName: String = "",
    val coverAsset: GameAssetRefDto? = null,
    val backgroundAsset: GameAssetRefDto? = null,
    val sortOrder: Int = 0
)
