/*
 * Holds the reply to a chapter start, with run identifiers, config and asset manifest as raw JSON
 * strings, and asset lists.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

/**
 * Every field has a default, so the class builds with no arguments; ids default to "0", other text
 * to empty.
 */
@Keep
data class StartGameChapterResponseDto(
    val runKey: String = "",
    val runId: String = "0",
    val chapterId: String = "0",
    val versionId: String = "0",
    val compiledConfigJson: String = "",
    val assetManifestJson: String = "",
    val resolvedLanguageCode: String = "",
    val assets: List<GameAssetRefDto> = emptyList(),
    val videoPlaybackAssets: List<GameVideoPlaybackAssetsDto> = emptyList(),
    val playSessionId: String = "",
    val selectedCharacterId: String = "0",
    val playCount: Int = 0,
)
