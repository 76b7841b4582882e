/*
 * Runs an endless once-a-second loop, with a report collector running beside it, and flushes the
 * playback report under two time-based conditions.
 */
package com.calvatec.app.shortvideo

import java.time.ZoneId
import java.time.ZonedDateTime

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.isSessionActive

internal object ForegroundTimerLoop {
    suspend fun run(state: PlaybackReportUseCase) {
        coroutineScope {
            // The collector is a child of this scope, so it is cancelled together with the loop.
            launch { ForegroundReportCollector(state).collectReports() }

            while (true) {
                state.tick()

                if (state.isVisible && !state.isPlaying) {
                    val session = state.session
                    // While visible but paused, flush at most once a minute, and only when there
                    // is no session or it is inactive.
                    if ((session == null || !isSessionActive(session)) && state.deltaSinceLastReport >= 60_000L) {
                        state.flush()
                    }
                }

                // Flush shortly before midnight in the item's own time zone
                val item = state.stateHolder.value.item
                val currentDate = if (item != null) {
                    ZonedDateTime.now(ZoneId.of(item.zoneId))
                } else {
                    null
                }

                // One-second ticks give up to three chances in seconds 57 to 59, and a flush here
                // also needs deltaSinceLastReport of at least 1,000 ms.
                if (currentDate != null && currentDate.hour == 23 &&
                    currentDate.minute == 59 &&
                    currentDate.second >= 57 &&
                    state.deltaSinceLastReport >= 1_000L
                ) {
                    state.flush()
                }

                delay(1.toDuration(DurationUnit.SECONDS))
            }
        }
    }
}
