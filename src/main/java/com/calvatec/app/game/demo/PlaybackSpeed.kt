/*
 * The voice playback speeds the demo allows: a speed that is not a positive number plays at normal
 * speed, others are kept between half and double speed.
 */
package com.calvatec.app.game.demo

object PlaybackSpeed {
    const val NORMAL = 1f
    const val MIN = 0.5f
    const val MAX = 2f

    fun normalize(speed: Float): Float = if (!speed.isFinite() || speed <= 0f) NORMAL else speed.coerceIn(MIN, MAX)
}
