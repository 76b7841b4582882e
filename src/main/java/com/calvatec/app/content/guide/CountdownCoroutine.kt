/*
 * Suspends while collecting a per-second countdown from seconds into this dialog, in long or short
 * format.
 */
package com.calvatec.app.content.guide

import com.galrabex.androidktx.util.countDownFlowPerSecond
import kotlin.time.Duration.Companion.seconds

internal suspend fun PayGuideFragmentDialog.countdownCoroutine(
    seconds: Int,
    isLong: Boolean
) {
    countDownFlowPerSecond(seconds.seconds).collect(
        CountdownCollector(this@countdownCoroutine, isLong)
    )
}
