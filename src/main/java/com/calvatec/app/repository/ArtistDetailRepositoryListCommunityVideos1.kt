/*
 * Fetches one page of an artist's community videos, always asking for 20 items per page.
 * contentPagingCommunityVideos calls it and waits for the data.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.ArtistCommunityVideosData
import com.valvazo.playhouse.model.entity.ArtistPageRequest
import com.calvatec.app.shortvideo.ShortVideoResponse

suspend fun ArtistDetailRepository.listCommunityVideos(
            artistId: String,
            pageNo: Int,
        ): ShortVideoResponse<ArtistCommunityVideosData> =
            artistService.value.listCommunityVideos(ArtistPageRequest(artistId, pageNo, 20))
