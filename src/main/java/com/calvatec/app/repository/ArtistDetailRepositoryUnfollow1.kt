/*
 * Unfollows one artist by wrapping its id in an ArtistIdRequest and returning the service response
 * unchanged, the same way follow does.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.ArtistFollowData
import com.valvazo.playhouse.model.entity.ArtistIdRequest
import com.calvatec.app.shortvideo.ShortVideoResponse

suspend fun ArtistDetailRepository.unfollow(artistId: String): ShortVideoResponse<ArtistFollowData> {
    artistService.value.let { service ->
        return service.unfollow(ArtistIdRequest(artistId))
    }
}
