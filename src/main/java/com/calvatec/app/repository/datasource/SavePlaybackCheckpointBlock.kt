/*
 * Saves a new playback position for a checkpoint. It does so only while the credential source's
 * current task has the same id and version, and only while the checkpoint's date has not yet ended
 * in the checkpoint's own time zone. The stored position is read first, and a write happens only
 * when the new position differs, so repeated saves of an unchanged position cause no write.
 */
package com.calvatec.app.repository.datasource

import androidx.room.util.a
import java.time.LocalDate
import java.time.ZoneId
import unnamed.CheckpointNowCallable
import unnamed.PlaybackCheckpoint
import unnamed.PlaybackCheckpointEntity
import unnamed.SaveCheckpointCallable
import unnamed.UpdateCheckpointCallable

class SavePlaybackCheckpointBlock(
    private val dataSource: RewardsLocalDataSource,
    private val checkpoint: PlaybackCheckpoint,
    private val positionMillis: Long
) {
    suspend operator fun invoke() {
        val real = dataSource.credentialSource
        val dao = dataSource.rewardsDao
        val timestamp = System.currentTimeMillis()

        a.c(dao.database, CheckpointNowCallable(timestamp, 7), false, true)

        // Verify current task matches checkpoint
        val currentTask = real.currentTask() ?: return
        // Both id and version must match, so a checkpoint from another version of the same task is
        // silently ignored.
        if (currentTask.taskId != checkpoint.taskId || currentTask.version != checkpoint.version) return

        // Check if checkpoint is not expired
        val expiry = LocalDate.parse(checkpoint.date)
            .plusDays(1)
            .atStartOfDay(ZoneId.of(checkpoint.timezone))
            .toInstant()
            .toEpochMilli()
        // Expiry is the first instant of the day after checkpoint.date in checkpoint.timezone, in
        // epoch milliseconds. A save at or after that instant is dropped, and an unparsable date
        // or unknown zone throws instead of returning.
        if (expiry <= timestamp) return

        // Get current position
        val currentPosition = a.c(dao.database, SaveCheckpointCallable(
            checkpoint.taskId,
            checkpoint.timezone,
            checkpoint.date,
            timestamp,
            5
        ), true, false) as Long? ?: 0L

        // Update if moved
        if (positionMillis != currentPosition) {
            // A null read counts as 0, so saving position 0 when nothing is stored causes no
            // write. The entity carries the computed expiry alongside the position, task id, zone
            // and date.
            val updated = PlaybackCheckpointEntity(
                positionMillis,
                checkpoint.taskId,
                checkpoint.timezone,
                expiry,
                checkpoint.date
            )
            a.c(dao.database, UpdateCheckpointCallable(dao, updated, 25), false, true)
        }
    }
}
