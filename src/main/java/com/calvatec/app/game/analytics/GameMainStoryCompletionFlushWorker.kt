/*
 * Background job that delivers the queued main-story completion events through flushOnWorker;
 * a failed save of the journal asks WorkManager to run it again later.
 */
package com.calvatec.app.game.analytics

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.io.IOException

internal class GameMainStoryCompletionFlushWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result = try {
        flushOnWorker()
        Result.success()
    } catch (e: IOException) {
        Result.retry()
    }
}
