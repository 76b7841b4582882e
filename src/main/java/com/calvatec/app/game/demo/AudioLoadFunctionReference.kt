/*
 * Exposes the repository's audio loading as a suspending function value that takes a resource
 * configuration and returns its result.
 */
package com.calvatec.app.game.demo

import com.calvatec.app.game.config.model.ResourceConfig

// Bound reference to the repository's audio loader.
internal class AudioLoadFunctionReference(private val receiver: DemoAssetRepository) {
    suspend operator fun invoke(config: ResourceConfig): Result<Any?> = receiver.audio(config)
}
