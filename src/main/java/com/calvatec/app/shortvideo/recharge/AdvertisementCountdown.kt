/*
 * The ticking pauses while the owner is below STARTED and restarts on each return, publishing the
 * time at least once per start. After the countdown ends, the call stays suspended until the owner
 * is destroyed.
 */
package com.calvatec.app.shortvideo.recharge

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.delay
import unnamed.MutableStateScope
import unnamed.RechargeAdState

// Publishes the elapsed realtime every second until the ad countdown has ended
internal suspend fun MutableStateScope<Long>.advertisementCountdown(
    lifecycleOwner: LifecycleOwner,
    state: RechargeAdState,
) = lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
    // Publishes the time before the first delay, so observers get a fresh value at once.
    value = SystemClock.elapsedRealtime()
    delay(1000)
    // The loop keeps going while the ad is pending, even when the end time has passed.
    while (state.pending || value < state.endRealtime) {
        value = SystemClock.elapsedRealtime()
        delay(1000)
    }
}
