/*
 * Pulses the bubble scale between its current value and 0.92 while visible, and resets it to 1
 * otherwise.
 */
package com.calvatec.app.home.view.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween

internal suspend fun animateChatDialogueBubble(
    bubbleScale: Animatable<Float, AnimationVector1D>,
    bubbleVisible: Boolean,
) {
    if (bubbleVisible) {
        // Suspends indefinitely: each 900 ms leg reverses, so it ends only when the coroutine is
        // cancelled.
        bubbleScale.animateTo(
            targetValue = 0.92f,
            animationSpec =
                infiniteRepeatable(
                    animation = tween(900),
                    repeatMode = RepeatMode.Reverse,
                ),
        )
    } else {
        // snapTo stops any running pulse and jumps without animation.
        bubbleScale.snapTo(1f)
    }
}
