/*
 * Watches pointer events until one lands in a round zone around rect. Each event that misses the
 * zone triggers onOutside and is consumed. The first hit triggers onInside once, and handling then
 * stops.
 */
package com.obrovan.library.titlebar.compose.overlay

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlin.math.max

/**
 * 自定义交互点
 */

class CustomInteractOverlayPointerHandler(
    private val rect: Rect,
    private val onInside: (() -> Unit),
    private val onOutside: () -> Unit,
) {

    suspend fun AwaitPointerEventScope.handle() {
        while (true) {
            val event = awaitPointerEvent()
            // Only the first pointer change is tested. The zone is a circle centred on rect with a
            // radius of half its longer side: a 100×40 rect gives radius 50, so a point 50 below
            // the centre still counts as inside.
            val position = event.changes.first().position
            // 判断事件发生的坐标是否在 rect 范围内
            val isInside = (position - Offset(
                rect.left + (rect.right - rect.left) / 2f,
                rect.top + (rect.bottom - rect.top) / 2f
            )).getDistance() <= max(
                rect.right - rect.left,
                rect.bottom - rect.top
            ) / 2f
            if (isInside) {
                // 在 rect 范围内的事件不再拦截，交由上层处理
                onInside()
                break
            } else {
                // 不在 rect 范围内的事件，回调后消费掉
                onOutside()
                event.changes.forEach { it.consume() }
            }
        }
    }

}
