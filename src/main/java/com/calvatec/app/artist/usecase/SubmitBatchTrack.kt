/*
 * Records a click event when a batch flow starts. PollEvents builds the parameters from the vote
 * and count. A null result means nothing is tracked.
 */
package com.calvatec.app.artist.usecase

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Analytics2
import unnamed.PollEvents
import unnamed.VoteInput

class SubmitBatchTrack(
    private val vote: VoteInput,
    private val count: Int,
) {
    suspend operator fun invoke(scope: FlowCollector<*>) {
        val event = PollEvents.clickParams(vote, count)
        if (event != null) {
            Analytics2.track("character_poll_click", event)
        }
    }
}
