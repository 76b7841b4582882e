/*
 * Asks the repository for the resource's subtitles and publishes Ready with them, or Error with
 * the failure message or a fixed fallback when that message is null.
 */
package com.calvatec.app.game.demo

import com.calvatec.app.game.config.model.ResourceConfig
import unnamed.MutableStateScope
import unnamed.SubtitleState

internal suspend fun MutableStateScope<SubtitleState>.loadDemoSubtitles(
    resource: ResourceConfig,
    repository: DemoAssetRepository,
) {
    val result = repository.subtitles(resource)
    setValue(
        result.fold(
            onSuccess = { SubtitleState.Ready(it) },
            onFailure = { SubtitleState.Error(it.message ?: "Unable to parse subtitles") },
        )
    )
}
