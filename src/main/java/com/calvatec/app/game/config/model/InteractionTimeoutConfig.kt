/*
 * Holds a duration in milliseconds and a default interaction id, both with defaults.
 */
package com.calvatec.app.game.config.model

data class InteractionTimeoutConfig(
    val durationMs: Long = 0L,
    val defaultInteractionId: String = "",
)
