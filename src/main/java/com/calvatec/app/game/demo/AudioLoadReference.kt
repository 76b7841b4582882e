package com.calvatec.app.game.demo

import com.calvatec.app.game.config.model.ResourceConfig

/**
 * Wraps the repository's audio call as a suspend function value that takes a ResourceConfig and
 * returns its Result.
 */
private fun DemoAssetRepository.AudioLoader(): suspend (ResourceConfig) -> Result<DemoLoadedAudio> = { config ->
    audio(config)
}
