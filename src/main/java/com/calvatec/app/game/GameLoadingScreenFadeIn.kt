/*
 * Finishes a loading animation: once loading is done and not yet finished, it animates the value
 * to 1 over half a second, flags it finished, and invokes the stored callback.
 */
package com.calvatec.app.game

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.animation.core.FastOutSlowInEasing

private suspend fun fadeInThenFinish(
    animate: Boolean,
    animatable: Animatable<Float, AnimationVector1D>,
    loadedState: MutableState<Boolean>,
    finishedState: MutableState<Boolean>,
    onFinishedState: State<() -> Unit>,
) {
    // Skips when animation is off, loading is incomplete, or an earlier run already finished.
    if (!animate || !loadedState.value || finishedState.value) {
        return
    }
    animatable.animateTo(
        targetValue = 1f,
        animationSpec = tween(durationMillis = 500, easing = FastOutSlowInEasing),
    )
    finishedState.value = true
    // The state holds the latest finish callback
    onFinishedState.value()
}
