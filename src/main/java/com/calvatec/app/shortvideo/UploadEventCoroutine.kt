/*
 * Sends a batch of play events with a five-second limit, printing and swallowing timeouts and
 * other exceptions, and writes a debug log when the surrounding scope's job ends through
 * cancellation.
 */
package com.calvatec.app.shortvideo

import com.valvazo.common.util.LogUtils

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal class UploadEventCoroutine(private val events: List<*>) {

    /**
     * 带超时的请求。若超时或出现异常，捕获并打印异常，不再向上抛出。
     *
     * @param scope 本次请求所在的协程 scope
     */
    suspend fun send(scope: CoroutineScope) {
        try {
            // 在 scope 的 Job 上注册取消日志
            scope.coroutineContext[Job]?.invokeOnCompletion { logCancellation(it) }

            withTimeout(5_000L) {
                UploadEventRequest(events).send()
            }
        } catch (e: TimeoutCancellationException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private fun logCancellation(cause: Throwable?) {
            if (cause is CancellationException) {
                LogUtils.appDebugInfo("ReportAPI", "取消")
            }
        }
    }
}
