/*
 * Animates the value to the given target with a 300 ms tween, suspending until the animation ends
 * or is cancelled.
 */
package com.calvatec.app.ai.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun tweenDragX(animatable: Animatable<Float, AnimationVector1D>, target: Float) {
    animatable.animateTo(target, tween(300))
}
