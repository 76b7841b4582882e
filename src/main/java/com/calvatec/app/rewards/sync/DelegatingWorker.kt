/*
 * Acts as a WorkManager worker that picks a factory by the delegate class name in its input data,
 * builds the real rewards worker from it, and forwards doWork and getForegroundInfo to that
 * delegate. The delegate is built once in the constructor, so a bad name fails when WorkManager
 * creates this worker, before doWork runs.
 */
package com.calvatec.app.rewards.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.collect.ImmutableMap
import unnamed.AppComponentImpl
import unnamed.DeviceUtil
import unnamed.RewardsWorkerEntryPoint
import unnamed.RewardsWorkerFactory

class DelegatingWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {
    private val coroutineWorker: CoroutineWorker

    init {
        val bindings = DeviceUtil.getEntryPoint(appContext, RewardsWorkerEntryPoint::class.java) as AppComponentImpl
        // Lookup map built from the dismiss and sync factory providers and queried below with the
        // delegate class name.
        val m = ImmutableMap.of(
            RewardsDismissWorker::class.java.name, bindings.dismissWorkerFactoryProvider,
            RewardsSyncWorker::class.java.name, bindings.syncWorkerFactoryProvider,
        )
        // A missing name makes requireNotNull throw IllegalArgumentException, failing
        // construction.
        val v = requireNotNull(workerParams.inputData.getString("RewardsWorkerDelegateClassName"))
        val m1 = m.get(v)
        val factory = if (m1 == null) null else m1.get() as RewardsWorkerFactory
        // 按工厂编号创建实际执行的 Worker
        val worker: ListenableWorker? = if (factory == null) {
            null
        } else {
            val component = factory.componentHolder.component
            // Id 0 yields the dismiss worker; any other id yields the sync worker.
            when (factory.id) {
                0 -> RewardsDismissWorker(
                    appContext,
                    workerParams,
                    component.rewardsRepositoryProvider.get(),
                    component.credentialDataSourceProvider.get(),
                )
                else -> RewardsSyncWorker(
                    appContext,
                    workerParams,
                    component.rewardsRepositoryProvider.get(),
                    component.credentialDataSourceProvider.get(),
                )
            }
        }
        // An unknown name leaves worker null, so checkNotNull throws IllegalStateException with
        // this message.
        coroutineWorker = checkNotNull(worker as? CoroutineWorker) { "Unable to create rewards sync worker" }
    }

    override suspend fun doWork(): Result {
        return coroutineWorker.doWork()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        return coroutineWorker.getForegroundInfo()
    }
}
