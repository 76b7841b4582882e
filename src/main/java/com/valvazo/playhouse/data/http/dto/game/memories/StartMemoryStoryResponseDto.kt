/*
 * Response to starting a memory story run. Every field has a default, so Kotlin also gives it a
 * no-argument constructor; id fields default to "0", other strings to empty, assets to empty.
 */
package com.valvazo.playhouse.data.http.dto.game.memories

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class StartMemoryStoryResponseDto(
    val runKey: String = "",
    val runId: String = "0",
    val cardPackId: String = "0",
    val memoryStoryContentId: String = "0",
    val versionId: String = "0",
    val versionNo: String = "",
    val compiledConfigJson: String = "",
    val assetManifestJson: String = "",
    val resolvedLanguageCode: String = "",
    val assets: List<GameAssetRefDto> = emptyList()
)
