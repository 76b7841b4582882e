/*
 * Describes a black-screen segment: optional subtitle and audio resources, then a required end
 * delay in milliseconds.
 */
package com.calvatec.app.game.config.model

data class BlackScreenSegmentData(
    val subtitleResource: ResourceConfig? = null,
    val audioResource: ResourceConfig? = null,
    val endDelayMs: Long
)
