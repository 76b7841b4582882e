/*
 * Plays the vote animation each time the host reaches RESUMED. repeatOnLifecycle cancels playback
 * when the host drops below RESUMED, restarts it on return, and suspends until the lifecycle is
 * destroyed.
 */
package com.calvatec.app.artist.ranking

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import unnamed.LifecycleHost

internal suspend fun runRememberedVoteAnimation(
    owner: LifecycleHost,
    state: VoteAnimationPlayer,
) = owner.lifecycle.repeatOnLifecycle(
    state = Lifecycle.State.RESUMED,
    block = {
        awaitVoteAnimation(state)
    },
)
