/*
 * Calls onEnd only when shouldInvoke is true.
 */
package com.calvatec.app.game.demo

internal suspend fun runSwipeMotionEnd(
    shouldInvoke: Boolean,
    onEnd: () -> Unit,
) {
    if (shouldInvoke) onEnd()
}
