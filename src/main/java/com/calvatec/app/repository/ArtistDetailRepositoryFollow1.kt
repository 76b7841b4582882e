/*
 * Follows one artist by wrapping its id in an ArtistIdRequest and returning the service response
 * unchanged.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.ArtistFollowData
import com.valvazo.playhouse.model.entity.ArtistIdRequest
import com.calvatec.app.shortvideo.ShortVideoResponse

suspend fun ArtistDetailRepository.follow(artistId: String): ShortVideoResponse<ArtistFollowData> {
    // The response status is not checked here, so callers must read it.
    artistService.value.let { service ->
        return service.follow(ArtistIdRequest(artistId))
    }
}
