/*
 * Loads a story path image into a Compose state only once. Any non-null value, success or failure,
 * blocks a reload.
 */
package com.calvatec.app.game.demo

import androidx.compose.runtime.MutableState
import com.calvatec.app.game.config.model.ResourceConfig
import java.io.File

internal suspend fun MutableState<Result<File>?>.loadServerStoryPathImage(
    config: ResourceConfig,
    repository: DemoAssetRepository,
) {
    if (value != null) return
    value = repository.image(config)
}
