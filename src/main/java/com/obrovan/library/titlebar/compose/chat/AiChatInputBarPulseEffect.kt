/*
 * Suspends while the animatable runs to 1 with a spec built from 1500, 0, linear easing and 2, and
 * returns when that animation ends.
 */
package com.obrovan.library.titlebar.compose.chat

import androidx.compose.animation.core.Animatable
import unnamed.AnimationEasings
import unnamed.UiFactories

internal suspend fun aiChatInputBarPulseEffect(
    animatable: Animatable<Float, *>
) {
    animatable.animateTo(
        targetValue = 1f,
        animationSpec = UiFactories.animationSpec(1500, 0, AnimationEasings.LINEAR, 2)
    )
}
