/*
 * Holds a rectangle's position and size as four floats, each defaulting to zero.
 */
package com.calvatec.app.game.data.remote.dto

import androidx.annotation.Keep

@Keep
data class CompiledGameRelativeRectDto(
    val x: Float = 0f,
    val y: Float = 0f,
    val width: Float = 0f,
    val height: Float = 0f
)
