/*
 * Extension functions that turn a Duration into a cold Flow counting down to zero, one value per
 * interval.
 */
package com.galrabex.androidktx.util

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * 创建倒计时Flow，每隔[interval]递减[this]，直到倒计时剩余为0。
 */
fun Duration.countDownFlow(interval: Duration): Flow<Duration> = flow {
    // A zero or negative interval emits nothing. A negative start is clamped to zero, which emits
    // a single 0.
    if (interval.isPositive()) {
        var countDown = this@countDownFlow.coerceAtLeast(Duration.ZERO)
        // 发送初始倒计时
        emit(countDown)
        // 倒计时递减，直到剩余为0
        while (countDown != Duration.ZERO) {
            // For 2.5s with a 1s interval, this emits 2.5s, 1.5s, 0.5s and 0, and the last wait is
            // only 0.5s.
            delay(minOf(countDown, interval))
            countDown = (countDown - interval).coerceAtLeast(Duration.ZERO)
            emit(countDown)
        }
    }
}

/**
 * 创建倒计时Flow，每隔1秒递减[this]，直到倒计时剩余为0。
 */
fun Duration.countDownFlowPerSecond(): Flow<Duration> = this.countDownFlow(1.seconds)
