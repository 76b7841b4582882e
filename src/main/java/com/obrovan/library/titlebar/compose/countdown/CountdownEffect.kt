/*
 * Counts down the whole seconds left until endTimeMillis on the elapsedRealtime clock, publishing
 * each tick as the produced value, then runs the finish callback.
 */
package com.obrovan.library.titlebar.compose.countdown

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import com.galrabex.androidktx.util.getCountDownFlow
import kotlin.time.Duration.Companion.seconds

/**
 * 倒计时剩余秒数副效应
 */
suspend fun ProduceStateScope<Long>.countdownEffect(
    endTimeMillis: Long,
    onFinishedState: MutableState<() -> Unit>
) {
    val currentTimeMillis: Long = SystemClock.elapsedRealtime()
    // 剩余毫秒向上取整为秒
    val delayTimeMillis: Long = (endTimeMillis - currentTimeMillis + 999L) / 1000L
    // A past end time clamps to zero ticks; for example, 1500 ms left rounds up to 2 ticks.
    val tickCount: Long = if (delayTimeMillis < 0) 0 else delayTimeMillis

    getCountDownFlow(tickCount.seconds).collect { currentSeconds: Long ->
        this.value = currentSeconds
    }

    // The callback is read after collection ends, so the one current at finish runs.
    val onFinished: () -> Unit = onFinishedState.value
    onFinished() // 执行结束回调
}
