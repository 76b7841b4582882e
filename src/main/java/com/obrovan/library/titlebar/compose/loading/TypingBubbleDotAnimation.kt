/*
 * Animates one typing-indicator dot through a single pulse, started after a delay based on its
 * index so that the dots light up one after another.
 */
package com.obrovan.library.titlebar.compose.loading

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay
import unnamed.TweenEasings

/** 单个点：按序号延迟后先动画到 1f，再回到 0.3f */
internal suspend fun animateTypingDot(delayIndex: Int, animatable: Animatable<Float, AnimationVector1D>) {
    // Index 0 starts at once and index 2 starts after 400 ms.
    delay(delayIndex * 200L)
    animatable.animateTo(1f, tween(300, easing = TweenEasings.dotEasing))
    // It ends at 0.3f rather than 0f, so the dot stays dimly visible between pulses.
    animatable.animateTo(0.3f, tween(300, easing = TweenEasings.dotEasing))
}
