/*
 * Exposes the repository's image loader as a bound suspend reference that takes a ResourceConfig.
 */
package com.calvatec.app.game.demo

import com.calvatec.app.game.config.model.ResourceConfig
import kotlin.reflect.KSuspendFunction1

private fun imageLoadReference(repository: DemoAssetRepository): KSuspendFunction1<ResourceConfig, Result<Any?>> =
  repository::image
