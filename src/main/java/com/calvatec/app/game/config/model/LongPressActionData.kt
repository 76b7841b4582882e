/*
 * Wraps a single duration in milliseconds that defaults to zero.
 */
package com.calvatec.app.game.config.model

data class LongPressActionData(
    val durationMs: Long = 0L,
)
