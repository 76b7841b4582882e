/*
 * Runs one rewards sync as a WorkManager coroutine job. It reads a query name from the input data,
 * matches it to a RewardsQuery entry, loads the current credentials and checks that this worker's
 * tags still include the tag for them before calling repository.syncRewards. On success the output
 * holds the returned revision and echoes the requested revision and force flag. Any exception
 * except cancellation becomes either a permanent failure with an error message or a retry.
 */
package com.calvatec.app.rewards.sync

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.calvatec.app.repository.ApiException
import com.calvatec.app.repository.RewardsRepository
import com.calvatec.app.repository.datasource.CredentialDataSource
import java.util.concurrent.CancellationException
import unnamed.RewardsNotifications as ForegroundNotifications
import unnamed.Logger2
import unnamed.RewardsTags
import unnamed.TextLimits as Truncation

internal class RewardsSyncWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val repository: RewardsRepository,
    private val contextProvider: CredentialDataSource
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // WorkManager asks for this when it runs the work in the foreground; the fixed ID means
        // every run reuses the same notification slot.
        return ForegroundNotifications.foregroundInfo(NOTIFICATION_ID, applicationContext)
    }

    override suspend fun doWork(): Result {
        return try {
            // requireNotNull throws IllegalArgumentException when the key is missing, which the
            // catch below treats as a permanent failure.
            val queryName = requireNotNull(inputData.getString(InputData.QUERY_KEY))
            // The match is exact and case-sensitive against enum names; an unknown name also ends
            // as a permanent failure.
            val query = RewardsQuery.entries.firstOrNull { it.name == queryName }
                ?: throw IllegalArgumentException("Unknown rewards query")
            val context = contextProvider.currentContext()
                ?: throw IllegalStateException("Rewards credentials are empty")
            // The worker is tagged with the credentials it was enqueued for.
            if (!tags.contains(RewardsTags.contextTag(context))) {
                // error throws IllegalStateException, so a credentials change fails the work for
                // good instead of syncing with credentials it was not enqueued for.
                error("Rewards request context changed")
            }
            val forceRefresh = inputData.getBoolean("RewardsForceRefresh", false)
            val revision = repository.syncRewards(query, forceRefresh, context)
            Result.success(
                workDataOf(
                    "RewardsRevision" to revision,
                    "RewardsRequestedRevision" to inputData.getLong("RewardsRequestedRevision", 0L),
                    "RewardsForceRefresh" to forceRefresh
                )
            )
        } catch (e: CancellationException) {
            // Rethrown so the generic Exception branch cannot turn cancellation into a failure or
            // retry result.
            throw e
        } catch (e: Exception) {
            Logger2.log(Log.WARN, TAG, "Sync failed: ${e.message}")
            // A null ApiException code makes the let yield null, which is not equal to true, so it
            // is retried; code 404 is permanent, 503 is retried.
            val permanent = e is IllegalArgumentException ||
                e is IllegalStateException ||
                e is ApiException && e.status?.let { it in 400..499 } == true
            // runAttemptCount starts at 0, so transient errors retry on attempts 0 and 1 and fail
            // on attempt 2, giving three runs at most.
            if (permanent || runAttemptCount >= MAX_RETRIES) {
                Result.failure(
                    workDataOf(
                        "RewardsError" to (e.message?.let { Truncation.truncate(300, it) } ?: "Rewards sync failed"),
                        "RewardsRequestedRevision" to inputData.getLong("RewardsRequestedRevision", 0L),
                        "RewardsForceRefresh" to inputData.getBoolean("RewardsForceRefresh", false)
                    )
                )
            } else {
                Result.retry()
            }
        }
    }

    private object InputData {
        const val QUERY_KEY = "RewardsQuery"
    }

    companion object {
        private const val TAG = "RewardsSyncWorker"
        private const val MAX_RETRIES = 2
        private const val NOTIFICATION_ID = 20001
    }
}
