/*
 * Turns each remaining duration from a countdown flow into updates on the dialog, and ends the
 * dialog once no whole second is left.
 */
package com.calvatec.app.content.guide

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration

class CountdownCollector(
    private val dialog: PayGuideFragmentDialog,
    private val isLongFormat: Boolean
) : FlowCollector<Duration> {
    override suspend fun emit(value: Duration) {
        onTick(value)
    }

    private fun onTick(duration: Duration) {
        // Whole seconds truncate, so 0.9s counts as 0 and ends the countdown.
        val seconds = duration.inWholeSeconds.toInt()
        if (seconds > 0) {
            dialog.binding.tvCountdown.text = dialog.countdownText(dialog.formatCountdown(seconds, isLongFormat))
            dialog.onCountdownTick(seconds)
        } else {
            dialog.binding.llCountTimeLayout.visibility = View.INVISIBLE
            dialog.onCountdownTick(0)
            dialog.dismissAllowingStateLoss()
        }
    }
}
