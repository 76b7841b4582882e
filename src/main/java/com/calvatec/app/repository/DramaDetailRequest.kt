/*
 * Requests one drama's detail by id and returns the raw response.
 */
package com.calvatec.app.repository

import com.calvatec.app.shortvideo.ShortVideoResponse
import com.calvatec.app.shortvideo.VideoDetailEntity

internal suspend fun DramaRepository.getDramaDetailRequest(dramaId: String): ShortVideoResponse<VideoDetailEntity> {
    // The id travels as a single-entry map keyed drama_id.
    return dramaService.getDramaDetail(
        mapOf("drama_id" to dramaId),
    )
}
