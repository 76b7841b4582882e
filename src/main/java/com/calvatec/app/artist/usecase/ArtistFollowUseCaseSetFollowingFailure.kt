/*
 * Handles a follow change failure. Cancellation is rethrown so coroutine cancellation still
 * propagates, and any other error emits ArtistFollowFailed to the collector.
 */
package com.calvatec.app.artist.usecase

import java.util.concurrent.CancellationException
import unnamed.ArtistFollowFailed
import unnamed.ValueCollector

internal suspend fun setFollowingFailure(
    collector: ValueCollector,
    throwable: Throwable,
) {
                    if (throwable is CancellationException) {
                        throw throwable
                    }
                    collector.emit(ArtistFollowFailed)
                }
