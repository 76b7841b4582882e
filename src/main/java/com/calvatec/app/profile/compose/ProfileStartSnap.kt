/*
 * Resets an animatable's value to -1 immediately, without animating.
 */
package com.calvatec.app.profile.compose

import androidx.compose.animation.core.Animatable

private suspend fun snapToStart(animatable: Animatable<Float, *>) {
    animatable.snapTo(targetValue = -1f)
}
