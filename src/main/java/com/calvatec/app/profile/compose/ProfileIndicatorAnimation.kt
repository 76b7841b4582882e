/*
 * Runs an indicator animatable through one timed pass. It is always first snapped to -1. When
 * animation is wanted, it waits one second, jumps to 0, tweens to 1 over 3000 ms, and then returns
 * to -1.
 */
package com.calvatec.app.profile.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import unnamed.EasingLambda

private suspend fun animateIndicator(
    animatable: Animatable<Float, *>,
    shouldAnimate: Boolean,
) {
    animatable.snapTo(targetValue = -1f)

    if (!shouldAnimate) return

    delay(1.seconds)

    animatable.snapTo(targetValue = 0f)

    animatable.animateTo(
        targetValue = 1f,
        animationSpec = tween(durationMillis = 3000, easing = EasingLambda(0.toByte())),
    )

    animatable.snapTo(targetValue = -1f)
}
