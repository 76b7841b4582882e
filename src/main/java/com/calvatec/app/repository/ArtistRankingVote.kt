/*
 * Sends a vote with a given value for one artist to the artist service and returns the raw
 * response unparsed.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.ArtistVoteData
import com.valvazo.playhouse.model.entity.ArtistVoteRequest
import com.calvatec.app.shortvideo.ShortVideoResponse

internal suspend fun ArtistRankingRepository.voteRequest(
    artistId: String,
    voteValue: Int,
): ShortVideoResponse<ArtistVoteData> {
    // Both arguments are positional, so artistId must stay first and voteValue second to match
    // ArtistVoteRequest.
    return artistService.vote(
        ArtistVoteRequest(
            artistId,
            voteValue,
        ),
    )
}
