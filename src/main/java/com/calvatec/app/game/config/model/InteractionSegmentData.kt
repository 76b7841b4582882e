/*
 * Bundles a segment's required background video with its interactions and an optional timeout.
 */
package com.calvatec.app.game.config.model

data class InteractionSegmentData(
    val backgroundVideoResource: ResourceConfig,
    val interactions: List<InteractionSegmentConfig> = emptyList(),
    val timeout: InteractionTimeoutConfig? = null,
)
