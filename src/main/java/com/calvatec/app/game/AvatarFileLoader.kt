/*
 * Resolves each chapter resource's image file through the demo asset repository and publishes an
 * id-to-file map.
 */
package com.calvatec.app.game

import com.calvatec.app.game.demo.DemoAssetRepository
import java.io.File
import unnamed.ChapterResource

private suspend fun AvatarFileLoader(
    resources: List<ChapterResource>,
    demoAssetRepository: DemoAssetRepository,
    setAvatarFileByUrl: (Map<String, File>) -> Unit
) {
    val cachedAvatarFiles = linkedMapOf<String, File>()
    resources.forEach { resource ->
        val config = resource.config ?: return@forEach
        val file = demoAssetRepository.image(config).getOrNull() ?: return@forEach
        cachedAvatarFiles[resource.id] = file
        // A fresh copy is published after every successful load, so files appear incrementally;
        // resources without config or failing loads are skipped.
        setAvatarFileByUrl(cachedAvatarFiles.toMap())
    }
}
