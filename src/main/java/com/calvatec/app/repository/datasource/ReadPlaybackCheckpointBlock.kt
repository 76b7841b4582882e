/*
 * Reads the stored playback position for a checkpoint, returning 0 whenever the checkpoint does
 * not belong to the credential source's current task. The current time is taken once and shared by
 * both database callables. The task check runs both before and after the read, so a task switch
 * during the read makes the method return 0 instead of a stale position.
 */
package com.calvatec.app.repository.datasource

import androidx.room.util.a
import unnamed.CheckpointNowCallable
import unnamed.PlaybackCheckpoint
import unnamed.SaveCheckpointCallable

class ReadPlaybackCheckpointBlock(
    private val dataSource: RewardsLocalDataSource,
    private val checkpoint: PlaybackCheckpoint
) {
    suspend operator fun invoke(): Long {
        val real = dataSource.credentialSource
        val dao = dataSource.rewardsDao
        val timestamp = System.currentTimeMillis()

        a.c(dao.database, CheckpointNowCallable(timestamp, 7), false, true)

        // Verify current task matches checkpoint
        val currentTask = real.currentTask() ?: return 0L
        // Both id and version must match, so a checkpoint from another version of the same task
        // yields 0.
        if (currentTask.taskId != checkpoint.taskId || currentTask.version != checkpoint.version) return 0L

        // A null result becomes 0, so a missing checkpoint and a stored position of zero look the
        // same to callers.
        val result = a.c(dao.database, SaveCheckpointCallable(
            checkpoint.taskId,
            checkpoint.timezone,
            checkpoint.date,
            timestamp,
            5
        ), true, false) as Long? ?: 0L

        // The current task may have changed while reading
        val afterTask = real.currentTask() ?: return 0L
        if (afterTask.taskId != checkpoint.taskId || afterTask.version != checkpoint.version) return 0L
        return result
    }
}
