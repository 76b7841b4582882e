/*
 * Swallows every pointer event for the memory overlay by consuming changes in the Initial pass;
 * the loop ends only when its scope is cancelled.
 */
package com.calvatec.app.game.memory

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

// 在 Initial 阶段消费所有指针事件。
internal suspend fun AwaitPointerEventScope.consumeMemoryOverlayPointerInput() {
    while (true) {
        awaitPointerEvent(PointerEventPass.Initial).changes.forEach { it.consume() }
    }
}
