/*
 * Times a completion notice: an optional lead delay, then four seconds, then onFinished.
 */
package com.calvatec.app.game.task

import kotlinx.coroutines.delay

internal suspend fun completionNoticeTimeline(
    animated: Boolean,
    delayMillis: Long,
    onFinished: () -> Unit,
) {
    // Unanimated notices return at once and never call onFinished.
    if (!animated) return
    delay(delayMillis.coerceAtLeast(0))
    delay(4_000)
    onFinished()
}
