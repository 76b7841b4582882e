/*
 * Loads a stored playback checkpoint from the local data source, logging any failure and returning
 * 0L instead of throwing.
 */
package com.calvatec.app.repository

import com.calvatec.app.repository.datasource.RewardsLocalDataSource
import kotlin.coroutines.cancellation.CancellationException
import unnamed.PlaybackCheckpointRequest

internal class RewardsReadRepository(
    private val localDataSource: RewardsLocalDataSource,
) {
    suspend fun restorePlaybackCheckpoint(checkpoint: PlaybackCheckpointRequest): Long {
        return try {
            localDataSource.loadPlaybackCheckpoint(checkpoint)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates instead of being treated as an
            // ordinary failure.
            throw e
        } catch (e: Exception) {
            // Priority 5 is a warning
            Logger.log(5, "PlaybackCheckpoint", "Restore failed: ${e.message}")
            // Callers cannot tell a failed restore from a stored 0L.
            0L
        }
    }

}
