/*
 * Animates the value to 1f with a 1300 ms fast-out-slow-in curve, then fires the finish callback.
 */
package com.calvatec.app.game.reward

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.playGameAttributeRewardAnimation(
    animatable: Animatable<Float, *>,
    finishedState: State<() -> Unit>,
) {
    animatable.animateTo(1f, tween(1300, easing = FastOutSlowInEasing))
    // Reached only if the animation finishes without cancellation; reading the State here runs the
    // newest callback.
    finishedState.value()
}
