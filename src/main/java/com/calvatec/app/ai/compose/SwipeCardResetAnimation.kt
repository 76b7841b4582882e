/*
 * Suspends while a card's offset animates to 0 over a 300 ms tween.
 */
package com.calvatec.app.ai.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/**
 * 平滑动动画过度回到中间
 */
suspend fun animateCardToCenter(thirdCard: Animatable<Float, AnimationVector1D>) {
    thirdCard.animateTo(0f, tween(300))
}
