/*
 * Loads from the repository the images for configs missing from initialFiles, and publishes a new
 * immutable snapshot to filesState after each file that loads.
 */
package com.calvatec.app.game.shop

import com.calvatec.app.game.config.model.ResourceConfig
import com.calvatec.app.game.demo.DemoAssetRepository
import java.io.File
import unnamed.MutableStateScope

internal suspend fun loadShopImageFiles(
    repository: DemoAssetRepository?,
    initialFiles: Map<ResourceConfig, File>,
    configList: List<ResourceConfig>,
    filesState: MutableStateScope<Map<ResourceConfig, File>>
) {
    if (repository == null) return


    val resultMap = initialFiles.toMutableMap()


    configList.forEach { config ->
        if (!resultMap.containsKey(config)) {
            repository.image(config).getOrNull()?.let { file ->
                resultMap[config] = file

                // Publishing after each file lets images appear one at a time, and a config whose
                // load fails stays absent.
                filesState.value = resultMap.toMap()
            }
        }
    }
}
