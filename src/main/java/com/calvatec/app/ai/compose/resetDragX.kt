/*
 * Animates the value back to zero with a 300 ms tween, suspending until it ends or is cancelled.
 */
package com.calvatec.app.ai.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun resetDragX(animatable: Animatable<Float, AnimationVector1D>) {
    animatable.animateTo(0f, tween(300))
}
