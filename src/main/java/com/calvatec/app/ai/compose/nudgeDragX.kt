/*
 * Adds the offset's x to the animatable's current value and jumps there at once, without
 * animating.
 */
package com.calvatec.app.ai.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset

suspend fun nudgeDragX(animatable: Animatable<Float, AnimationVector1D>, offset: Offset) {
    animatable.snapTo(animatable.value + offset.x)
}
