/*
 * Fills a Compose state with image files for the given keys. It prefers cached files and falls
 * back to loading each image.
 */
package com.calvatec.app.game.task

import com.calvatec.app.game.config.model.ResourceConfig
import com.calvatec.app.game.demo.DemoAssetRepository

import androidx.compose.runtime.MutableState

import java.io.File

internal suspend fun collectTaskImages(
    repository: DemoAssetRepository?,
    keys: Set<String>,
    configs: Map<String, ResourceConfig>,
    collector: MutableState<Map<String, File>>,
) {
    // Cleared first, so images from an earlier run never remain, even when there is no repository.
    collector.value = emptyMap()
    val remote = repository ?: return
    val successfulFiles = linkedMapOf<String, File>()
    // Keys with no config or a failed load are skipped, and the map keeps the order of the keys.
    keys.forEach { key ->
        val resource = configs[key] ?: return@forEach
        val file = remote.findCachedFile(resource)
            ?: remote.image(resource).getOrNull()
            ?: return@forEach
        successfulFiles[key] = file
        // A fresh copy is published after each success, so images appear one by one.
        collector.value = successfulFiles.toMap()
    }
}
