/*
 * Starts a wave of staggered dot pulses every second, launching one child coroutine per dot in the
 * receiver scope.
 */
package com.obrovan.library.titlebar.compose.loading

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.runTypingBubbleLoop(items: List<Animatable<Float, AnimationVector1D>>) {
    // The loop ends only when the scope is cancelled; delay throws at that point.
    while (true) {
        items.forEachIndexed { i, anim ->
            launch { animateTypingDot(i, anim) }
        }
        // With three dots, the last pulse ends at 400 + 600 = 1,000 ms, just as the next wave
        // begins.
        delay(1_000L)
    }
}
