/*
 * Runs the startup screen's exit animation, tweening progress to 1 over 500 ms and then calling
 * the hide callback. When disabled, it returns at once and leaves progress untouched.
 */
package com.calvatec.app.home.startup

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.State

internal suspend fun animateStartup(
    animateBackground: Boolean,
    progress: Animatable<Float, AnimationVector1D>,
    onHidden: State<() -> Unit>,
) {
    if (!animateBackground) return
    progress.animateTo(
        targetValue = 1f,
        animationSpec = tween(durationMillis = 500),
    )
    // Read the latest callback once the animation has finished.
    onHidden.value.invoke()
}
