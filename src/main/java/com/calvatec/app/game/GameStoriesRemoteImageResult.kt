/*
 * Loads an image for a resource config into a Compose state holder, logs any failure to analytics,
 * then publishes the success or failure result.
 */
package com.calvatec.app.game

import androidx.compose.runtime.MutableState
import com.calvatec.app.game.config.model.ResourceConfig
import com.calvatec.app.game.demo.DemoAssetRepository
import unnamed.StoriesAnalytics

internal suspend fun loadRemoteImageResult(
    resultState: MutableState<Result<Any?>?>,
    config: ResourceConfig?,
    repository: DemoAssetRepository,
) {
    // Cleared first so no stale result is shown while loading.
    resultState.value = null
    // A null config leaves the state null.
    if (config == null) return
    val result = repository.image(config)
    result.exceptionOrNull()?.let { error ->
        StoriesAnalytics.log(
            "stories_image",
            "status" to "FAILURE",
            "assetKey" to config.assetKey,
            "errorType" to error::class.java.simpleName,
            "errorMessage" to error.message,
        )
    }
    resultState.value = result
}
