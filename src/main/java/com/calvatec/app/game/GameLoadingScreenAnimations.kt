/*
 * Animates a loading progress value to 0.8 over 2.5 seconds with the progress easing, then marks
 * the visible state true.
 */
package com.calvatec.app.game

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.animation.core.LinearOutSlowInEasing

private suspend fun animateToEighty(
    animatable: Animatable<Float, AnimationVector1D>,
    visibleState: MutableState<Boolean>,
) {
    animatable.animateTo(
        targetValue = 0.8f,
        animationSpec = tween(durationMillis = 2500, easing = LinearOutSlowInEasing),
    )
    // This runs only after animateTo completes, so a cancelled tween leaves the state unchanged.
    visibleState.value = true
}
