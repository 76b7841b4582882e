/*
 * Animates rotation to 45 or -45 over 300 ms, taking the side from the sign of the X target.
 */
package com.calvatec.app.ai.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun tweenRotation(animatable: Animatable<Float, AnimationVector1D>, dragXTarget: Float) {
    // A target of exactly 0 gives -45.
    val target = if (dragXTarget > 0f) 45f else -45f
    animatable.animateTo(target, tween(300))
}
