/*
 * Fills a Compose state with settlement artwork, using a cached file when there is one and
 * otherwise loading from the repository.
 */
package com.calvatec.app.game.demo

import androidx.compose.runtime.MutableState
import com.calvatec.app.game.config.model.ResourceConfig
import java.io.File

internal suspend fun MutableState<Result<File>?>.loadSettlementRemoteArtwork(
    config: ResourceConfig?,
    repository: DemoAssetRepository?,
    cachedArtwork: File?,
) {
    // The state is reset on every call, so a missing cache clears an earlier result. A missing
    // config or repository then leaves it null.
    value = cachedArtwork?.let(Result.Companion::success)
    if (value != null) return

    val resource = config ?: return
    val assetRepository = repository ?: return

    value = assetRepository.image(resource)
}
