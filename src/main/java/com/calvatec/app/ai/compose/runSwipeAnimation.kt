/*
 * Flies a swiped card off and rotates the card list: X, Y and rotation tweens run in parallel
 * child coroutines, then after 300 ms the callback and state get the new list and all drag values
 * reset.
 */
package com.calvatec.app.ai.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun CoroutineScope.runSwipeAnimation(
    swipeDistance: Int,
    onSwiped: (SwipeCard<*>, List<SwipeCard<*>>) -> Unit,
    item: SwipeCard<*>,
    dragXAnim: Animatable<Float, AnimationVector1D>,
    dragYAnim: Animatable<Float, AnimationVector1D>,
    rotationAnim: Animatable<Float, AnimationVector1D>,
    cards: MutableState<List<SwipeCard<*>>>,
    dragX: MutableState<Float>,
    dragY: MutableState<Float>,
    flag: MutableState<Boolean>
) {
    // Moves the last card to the front of the list
    val newCards = listOf(cards.value.last()) + cards.value.dropLast(1)
    // The sign of the drag picks the side, and zero goes left; for example, swipeDistance 400 and
    // dragX 12 give 800.
    val targetX =
        if (dragX.value > 0) swipeDistance.toFloat() * 2 else -swipeDistance.toFloat() * 2
    val targetY = dragY.value * 0.3f
    launch { tweenDragX(dragXAnim, targetX) }
    launch { tweenDragY(dragYAnim, targetY) }
    launch { tweenRotation(rotationAnim, targetX) }
    // Waits out the 300 ms tweens, and the snapTo calls below then stop any that are still
    // running.
    delay(300)
    onSwiped(item, newCards)
    cards.value = newCards
    dragX.value = 0f
    dragY.value = 0f
    dragXAnim.snapTo(0f)
    dragYAnim.snapTo(0f)
    rotationAnim.snapTo(0f)
    flag.value = false
}
