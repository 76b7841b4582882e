/*
 * Holds a chapter payload: ids, version number, compiled config and asset manifest as raw JSON
 * strings, asset and video references, and optional resume, loading, route map and version access
 * data.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class GetGameChapterResponseDto(
    val chapterId: String = "0",
    val versionId: String = "0",
    val versionNo: String = "",
    val compiledConfigJson: String = "",
    val assetManifestJson: String = "",
    val resolvedLanguageCode: String = "",
    val assets: List<GameAssetRefDto> = emptyList(),
    val videoPlaybackAssets: List<GameVideoPlaybackAssetsDto> = emptyList(),
    val canResume: Boolean = false,
    val resume: GameChapterResumeInfoDto? = null,
    val progressPercent: Int = 0,
    val loadingAsset: GameAssetRefDto? = null,
    val loadingTips: List<GameLoadingTipDto> = emptyList(),
    val routeMap: GameChapterRouteMapDto? = null,
    val versionAccess: GameChapterVersionAccessDto? = null,
)
