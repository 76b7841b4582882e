/*
 * Resolves an asset file into the state scope. An existing file wins; otherwise the repository
 * materializes one from the config.
 */
package com.calvatec.app.game

import com.calvatec.app.game.config.model.ResourceConfig
import com.calvatec.app.game.demo.DemoAssetRepository
import java.io.File
import unnamed.MutableStateScope

private suspend fun MutableStateScope<Any?>.loadAssetFile(
    file: File?,
    config: ResourceConfig?,
    repository: DemoAssetRepository?,
) {
    value = file
    if (value != null) {
        return
    }
    // No local file yet: materialize it from the repository when possible
    val safeConfig = config ?: return
    val safeRepository = repository ?: return
    // A failed materialization yields null, and a missing config or repository also leaves the
    // value null.
    value = safeRepository.materializeSafely(safeConfig).getOrNull()
}
