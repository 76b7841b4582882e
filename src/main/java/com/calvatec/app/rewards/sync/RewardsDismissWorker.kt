/*
 * Reads task type, page and date from the work input, checks that the stored credentials still
 * match this request, then asks the repository to dismiss the task. Any exception except
 * cancellation goes to failed, which returns either retry or a failure result with a shortened
 * message.
 */
package com.calvatec.app.rewards.sync

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.valvazo.playhouse.model.entity.rewards.TaskType
import com.calvatec.app.repository.ApiException
import com.calvatec.app.repository.datasource.CredentialDataSource
import com.calvatec.app.repository.RewardsRepository
import java.util.concurrent.CancellationException
import unnamed.Logger2
import unnamed.RewardsNotifications
import unnamed.RewardsTags
import unnamed.TextLimits

/** 在当前凭据下提交奖励任务的关闭请求，可恢复的失败最多重试到第二次运行。 */
class RewardsDismissWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val repository: RewardsRepository,
    private val contextProvider: CredentialDataSource,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        return try {
            val taskTypeValue = inputData.getString("RewardsDismissTaskType")
                ?: throw IllegalArgumentException("Required value was null.")
            // The input must equal a TaskType value exactly; no match is a bad argument and is
            // never retried.
            val taskType = TaskType.entries.firstOrNull { it.value == taskTypeValue }
                ?: throw IllegalArgumentException("Unknown rewards task")
            val pageId = inputData.getString("RewardsDismissPage")
                ?: throw IllegalArgumentException("Required value was null.")
            val date = inputData.getString("RewardsDismissDate")
                ?: throw IllegalArgumentException("Required value was null.")
            val credentials = contextProvider.currentContext()
                ?: throw IllegalStateException("Rewards credentials are empty")
            // The work's tags must contain the tag derived from the current credentials; if the
            // credentials changed after scheduling, the run fails without retry.
            if (RewardsTags.contextTag(credentials) !in getTags()) {
                throw IllegalStateException("Rewards request context changed")
            }
            // The date formatted from the credentials and the current time must still equal the
            // scheduled date, or the run fails without retry.
            if (credentials.rewardsDate(System.currentTimeMillis()) != date) {
                throw IllegalStateException("Rewards dismiss date expired")
            }
            repository.dismissTask(taskType, pageId, credentials, date)
            Result.success()
        } catch (e: CancellationException) {
            throw e
        } catch (th: Exception) {
            failed(th)
        }
    }

    private fun failed(error: Exception): Result {
        Logger2.log(Log.WARN, "RewardsDismissWorker", "Dismiss failed: ${error.message}")
        // Example: an ApiException with code 404 fails at once, while code 503 or a null code
        // retries on runAttemptCount 0 and 1; from the third run on, every error fails.
        val notRecoverable = runAttemptCount >= 2 ||
            error is IllegalArgumentException ||
            error is IllegalStateException ||
            (error is ApiException && error.status in 400..499)
        if (!notRecoverable) return Result.retry()
        // The output holds the message cut by TextLimits.truncate with 300, or a fixed text when
        // the message is null.
        val data = Data.Builder()
            .putString(
                "RewardsDismissError",
                error.message?.let { TextLimits.truncate(300, it) } ?: "Rewards dismiss failed",
            )
            .build()
        return Result.failure(data)
    }

    /**
     * Builds the foreground info through RewardsNotifications for when WorkManager runs this work
     * in the foreground.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo =
        RewardsNotifications.foregroundInfo(20002, applicationContext)
}
