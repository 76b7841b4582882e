/*
 * Handles a detail load failure. Cancellation is rethrown so coroutine cancellation still
 * propagates, and any other error emits ArtistDetailFailed to the collector.
 */
package com.calvatec.app.artist.usecase

import java.util.concurrent.CancellationException
import unnamed.ArtistDetailFailed
import unnamed.ValueCollector

internal suspend fun detailFailure(
    collector: ValueCollector,
    throwable: Throwable,
) {
                        if (throwable is CancellationException) {
                            throw throwable
                        }
                        collector.emit(ArtistDetailFailed)
                    }
