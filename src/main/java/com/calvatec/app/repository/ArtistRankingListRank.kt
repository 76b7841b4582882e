/*
 * Builds the artist ranking request for a page and keyword and sends it to the artist service,
 * returning the raw response.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.ArtistRankData
import com.valvazo.playhouse.model.entity.ArtistRankRequest
import com.calvatec.app.shortvideo.ShortVideoResponse

internal suspend fun ArtistRankingRepository.listRankRequest(
    page: Int,
    keyword: String,
): ShortVideoResponse<ArtistRankData> {
    // Arguments are positional, so their order must match ArtistRankRequest's constructor; the 20
    // is the same on every call.
    return artistService.listRank(
        ArtistRankRequest(
            page,
            20,
            keyword,
        ),
    )
}
