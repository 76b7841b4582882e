/*
 * Suspends until the player's play call returns, passing its result through.
 */
package com.calvatec.app.artist.ranking

internal suspend fun awaitVoteAnimation(
    state: VoteAnimationPlayer,
) = state.play()
