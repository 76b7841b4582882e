/*
 * Sets the state to a success result holding the file, else to the repository's image result for
 * the config, else to null.
 */
package com.calvatec.app.game.demo

import com.calvatec.app.game.config.model.ResourceConfig
import java.io.File
import unnamed.ValueProducerScope

suspend fun loadRemoteIcon(
    state: ValueProducerScope,
    file: File?,
    config: ResourceConfig?,
    repository: DemoAssetRepository
) {
    state.value = file?.let { Result.success(it) }
    // A present file skips the repository entirely.
    if (state.value != null) {
        return
    }

    if (config == null) {
        state.value = null
        return
    }

    // The repository already wraps the outcome in a Result
    val loadResult = repository.image(config)
    state.value = loadResult
}
