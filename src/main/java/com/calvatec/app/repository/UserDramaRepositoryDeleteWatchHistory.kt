/*
 * Sends the drama id as drama_id to the service's watch-history delete call and returns its
 * response unchanged.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.EmptyBean
import com.calvatec.app.shortvideo.ShortVideoResponse

suspend fun deleteWatchHistory(
    repository: UserDramaRepository,
    dramaId: String
): ShortVideoResponse<EmptyBean> {
    return repository.service.value.deleteWatchHistory(
        params = mapOf("drama_id" to dramaId)
    )
}
