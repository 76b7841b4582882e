/*
 * Fetches one page of an artist's dramas with a fixed page size of 20. contentPagingDramas calls
 * it and waits for the data.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.ArtistDramasData
import com.valvazo.playhouse.model.entity.ArtistPageRequest
import com.calvatec.app.shortvideo.ShortVideoResponse

suspend fun ArtistDetailRepository.listDramas(
            artistId: String,
            pageNo: Int,
        ): ShortVideoResponse<ArtistDramasData> =
            artistService.value.listDramas(ArtistPageRequest(artistId, pageNo, 20))
