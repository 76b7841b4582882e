/*
 * Springs the value back to zero with default spring settings, suspending until it settles or is
 * cancelled.
 */
package com.calvatec.app.ai.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

suspend fun springToZeroY(animatable: Animatable<Float, AnimationVector1D>) {
    animatable.animateTo(0f, spring())
}
