/*
 * Loops over pointer events on the Main pass and checks them in a fixed order: a second pressed
 * pointer, loss of the tracked pointer, consumption by another handler, release, and then excess
 * movement. Every exit returns true, so a non-null result tells the caller the press ended early.
 * Otherwise the loop runs until the caller's timeout cancels it.
 */
package com.calvatec.app.game.demo

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Follows the pressed pointer until the press ends; the reason it ended is
 * reported through the callbacks.
 */
internal suspend fun AwaitPointerEventScope.completedBeforeThreshold(
    down: PointerInputChange,
    onCancel: (String) -> Unit,
    onRelease: (Boolean) -> Unit,
    onPointerMove: (Float) -> Unit,
): Boolean {
                while (true) {
                    val event = awaitPointerEvent()
                    // This check comes first, so a second finger cancels the press even when the
                    // tracked pointer lifts in the same event.
                    val hasSecondActive = event.changes.any { change ->
                        change.id != down.id && change.pressed
                    }
                    if (hasSecondActive) {
                        onCancel("LONG_PRESS_CANCELLED_MULTI_TOUCH")
                        return true
                    }
                    val current = event.changes.firstOrNull { it.id == down.id }
                    if (current == null) {
                        onCancel("LONG_PRESS_CANCELLED_POINTER_LOST")
                        return true
                    }
                    if (current.isConsumed) {
                        onCancel("LONG_PRESS_CANCELLED_CONSUMED")
                        return true
                    }
                    if (!current.pressed) {
                        onRelease(true)
                        return true
                    }
                    val dist = (current.position - down.position).getDistance()
                    // The movement tolerance is 1.5 times the touch slop. With a slop of 8 px, a
                    // pointer 12.5 px from its down position cancels and one at 12 px does not.
                    if (dist > viewConfiguration.touchSlop * 1.5f) {
                        onCancel("LONG_PRESS_CANCELLED_MOVED")
                        onPointerMove(dist)
                        return true
                    }
                    // Claims the still-pressed pointer on every event, so other handlers see its
                    // change as consumed.
                    current.consume()
                }
            }
