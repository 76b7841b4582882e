/*
 * Runs until its coroutine is cancelled, so every pointer change is consumed before children or
 * later passes can react to it.
 */
package com.calvatec.app.game

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * 在 Initial 阶段持续消费所有指针事件。
 */
private suspend fun AwaitPointerEventScope.runConsumePaidUnlockInput() {
    while (true) {
        val pointerEvent = awaitPointerEvent(PointerEventPass.Initial)
        pointerEvent.changes
            .forEach { it.consume() }
    }
}
