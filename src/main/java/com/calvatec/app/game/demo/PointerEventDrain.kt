/*
 * Keeps the pointer input block busy forever, and it ends only when its coroutine is cancelled.
 */
package com.calvatec.app.game.demo

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange

// Consumes every change in the initial pass so nothing below receives the pointer events.
private suspend fun AwaitPointerEventScope.drainPointerEvents() {
  while (true) {
    // The initial pass reaches this node before its children, so consuming here hides events from
    // them.
    val event = awaitPointerEvent(PointerEventPass.Initial)
    event.changes.forEach(PointerInputChange::consume)
  }
}
