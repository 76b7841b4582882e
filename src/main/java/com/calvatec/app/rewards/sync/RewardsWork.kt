/*
 * The work requests of the rewards sync: every rewards worker runs through DelegatingWorker, which
 * builds the worker named in its input data.
 */
package com.calvatec.app.rewards.sync

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import com.valvazo.playhouse.model.entity.rewards.TaskType
import kotlin.reflect.KClass

/** The input that tells DelegatingWorker which worker to build. */
internal fun KClass<out ListenableWorker>.delegatedData(): Data =
    workDataOf("RewardsWorkerDelegateClassName" to java.name)

/** A dismiss of one task on one page for the given day, tagged with the credentials it belongs to. */
internal fun dismissTaskWorkRequest(
    type: TaskType,
    pageId: String,
    templateKey: String,
    dismissDate: String,
): OneTimeWorkRequest =
    OneTimeWorkRequestBuilder<DelegatingWorker>()
        .setInputData(
            Data.Builder()
                .putAll(RewardsDismissWorker::class.delegatedData())
                .putString("RewardsDismissTaskType", type.value)
                .putString("RewardsDismissPage", pageId)
                .putString("RewardsDismissDate", dismissDate)
                .build(),
        ).addTag("RewardsDismissWork")
        .addTag(templateKey)
        .build()
