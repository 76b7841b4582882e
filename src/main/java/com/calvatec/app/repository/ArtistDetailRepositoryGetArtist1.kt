/*
 * Fetches one artist's details by id through the artist service and returns the response unchanged
 * for callers to check.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.ArtistDetailData
import com.valvazo.playhouse.model.entity.ArtistIdRequest
import com.calvatec.app.shortvideo.ShortVideoResponse

suspend fun ArtistDetailRepository.getArtist(artistId: String): ShortVideoResponse<ArtistDetailData> {
    artistService.value.let { service ->
        return service.getArtist(ArtistIdRequest(artistId))
    }
}
