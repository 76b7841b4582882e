/*
 * Runs rewards sync and task-dismiss jobs through WorkManager and reports them as a Resource flow
 * or a Boolean Deferred. refreshFor builds a work request named by template key and query, then
 * enqueueSyncWork starts it or reuses one already running under that name. awaitFinishedWork then
 * waits for the job to finish. The credential context captured at the start must stay the current
 * one throughout, or the call fails. The worker's output data (revision, requested revision, force
 * flag) decides whether the flow succeeds, enqueues again, or reports an error.
 */
package com.calvatec.app.rewards.sync

import android.util.Log
import androidx.work.await
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.valvazo.playhouse.model.entity.rewards.TaskType
import com.calvatec.app.repository.ApiException
import com.calvatec.app.repository.datasource.CredentialDataSource
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class WorkManagerRewardsSyncManager(
    private val workManager: WorkManager,
    private val credentialDataSource: CredentialDataSource,
    private val contextProvider: CoroutineScope,
) : RewardsSync {
    private fun refreshFor(
        requestContext: CredentialContext?,
        query: RewardsQuery,
        forceRefresh: Boolean,
        requestedRevision: Long,
    ): Flow<Resource<Unit>> =
        flow {
            emit(Resource.Loading)
            // With no context passed in, this suspends until the data source emits its first
            // non-null credentials.
            val credentials = requestContext ?: credentialDataSource.credentials.filterNotNull().first()
            while (true) {
                // Checked on every pass of the loop; the IllegalStateException is turned into
                // Resource.Error by the catch below.
                check(credentialDataSource.currentContext() == credentials) { "Rewards request context changed" }
                val templateKey = credentials.templateKey
                // One unique name per template key and query, e.g. key "t1" and a query named Q
                // give "t1:Q", so different accounts or queries never share a job.
                val uniqueName = "$templateKey:${query.name}"
                val data =
                    Data
                        .Builder()
                        .putAll(RewardsSyncWorker::class.delegatedData())
                        .putString("RewardsQuery", query.name)
                        .putBoolean("RewardsForceRefresh", forceRefresh)
                        .putLong("RewardsRequestedRevision", requestedRevision)
                        .build()
                // Needs a connected network; if the expedited quota is used up, it runs as
                // ordinary work instead of failing.
                val request =
                    OneTimeWorkRequestBuilder<DelegatingWorker>()
                        .setConstraints(
                            Constraints
                                .Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build(),
                        ).setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                        .setInputData(data)
                        .addTag("RewardsSyncWork")
                        .addTag(templateKey)
                        .build()
                // The id may belong to a job started earlier with other inputs, which is why its
                // output is checked against this request below.
                val id = enqueueSyncWork(uniqueName, request)
                val info = awaitFinishedWork(id, credentials)
                val outputData = info.outputData
                val revision = outputData.getLong("RewardsRevision", 0L)
                val completedRequestedRevision = outputData.getLong("RewardsRequestedRevision", 0L)
                val completedForceRefresh = outputData.getBoolean("RewardsForceRefresh", false)
                if (info.state == WorkInfo.State.SUCCEEDED) {
                    // Succeeds only once the requested revision is reached and a forced refresh
                    // was really forced; e.g. requested 5 but revision 4 loops and enqueues again.
                    if (revision >= requestedRevision && (!forceRefresh || completedForceRefresh)) {
                        emit(Resource.Success(Unit))
                        return@flow
                    }
                } else {
                    val values = outputData.keyValueMap
                    val hasRequestInfo =
                        values.containsKey("RewardsRequestedRevision") && values.containsKey("RewardsForceRefresh")
                    // A failed run that belonged to an older request is retried; anything else is an error.
                    if (info.state != WorkInfo.State.FAILED ||
                        !hasRequestInfo ||
                        completedRequestedRevision >= requestedRevision && (!forceRefresh || completedForceRefresh)
                    ) {
                        // Uses the worker's error text if it gave one, else a message from the
                        // state, such as "Rewards sync cancelled".
                        val message =
                            outputData.getString("RewardsError")
                                ?: "Rewards sync ${info.state.name.lowercase(Locale.ROOT)}"
                        throw ApiException(message = message)
                    }
                }
            }
        }.catch { error ->
            if (error is CancellationException) {
                // Cancellation is rethrown so the collecting coroutine stops instead of receiving
                // an Error value.
                throw error
            }
            emit(Resource.Error(error))
        }

    /**
     * Runs the flow in the shared scope and discards its values; errors become Resource.Error
     * inside the flow.
     */
    override fun requestSync(
        query: RewardsQuery,
        forceRefresh: Boolean,
        requestedRevision: Long,
    ) {
        // Read before launch so the job is bound to the context current at call time, not when the
        // coroutine starts.
        val requestContext = credentialDataSource.currentContext()
        contextProvider.launch {
            refreshFor(requestContext, query, forceRefresh, requestedRevision).collect()
        }
    }

    private suspend fun enqueueSyncWork(
        uniqueName: String,
        request: OneTimeWorkRequest,
    ): UUID {
        // Reuse a sync that is still running under the same unique name.
        val running =
            workManager
                .getWorkInfosForUniqueWork(uniqueName)
                .await()
                .firstOrNull { !it.state.isFinished }
        // An unfinished job under this name is joined rather than duplicated.
        if (running != null) {
            return running.id
        }
        // KEEP leaves any unfinished job under this name in place instead of replacing it.
        workManager
            .enqueueUniqueWork(uniqueName, ExistingWorkPolicy.KEEP, request)
            .result
            .await()
        // If this request was not kept, wait on the job that holds the name instead.
        val infos = workManager.getWorkInfosForUniqueWork(uniqueName).await()
        if (infos.none { it.id == request.id }) {
            (infos.firstOrNull { !it.state.isFinished } ?: infos.firstOrNull())?.let { return it.id }
        }
        return request.id
    }

    /**
     * combine re-runs the context check whenever either the work info or the credentials emit, so
     * a credential change ends the wait with an exception. Null infos are skipped by first, which
     * makes the !! hold.
     */
    private suspend fun awaitFinishedWork(
        id: UUID,
        requestContext: CredentialContext,
    ): WorkInfo =
        workManager
            .getWorkInfoByIdFlow(id)
            .combine(credentialDataSource.credentials) { info, _ ->
                check(credentialDataSource.currentContext() == requestContext) { "Rewards request context changed" }
                info
            }.first { it != null && it.state.isFinished }!!

    /**
     * Any failure other than cancellation is logged and yields false instead of throwing to the
     * awaiting caller.
     */
    fun launchDismissTask(
        credentials: CredentialContext?,
        rewardRevision: Long,
        type: TaskType,
        id: String,
    ): Deferred<Boolean> =
        contextProvider.async {
            try {
                val context = checkNotNull(credentials) { "Rewards credentials are empty" }
                check(credentialDataSource.currentContext() == context) { "Rewards request context changed" }
                // The dismiss date from the reward revision must equal the date for the current
                // time, so a day rollover rejects the dismiss.
                val dismissDate = context.rewardsDate(rewardRevision)
                check(context.rewardsDate(System.currentTimeMillis()) == dismissDate) { "Rewards dismiss date expired" }
                val request = dismissTaskWorkRequest(type, id, context.templateKey, dismissDate)
                // Enqueued as plain, non-unique work, so each dismiss runs as its own job.
                workManager.enqueue(request).result.await()
                val info = awaitFinishedWork(request.id, context)
                if (info.state != WorkInfo.State.SUCCEEDED) {
                    val message =
                        info.outputData.getString("RewardsDismissError")
                            ?: "Rewards dismiss ${info.state.name.lowercase(Locale.ROOT)}"
                    throw ApiException(message = message)
                }
                true
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                Log.w("RewardsSyncManager", "Dismiss failed: ${exception.message}")
                false
            }
        }
}
