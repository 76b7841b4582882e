/*
 * Asks the service to delete one collection entry, sending the object id and object type as
 * parameters, and returns the raw response.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.EmptyBean
import com.calvatec.app.shortvideo.ShortVideoResponse

suspend fun deleteCollectionList(repository: UserDramaRepository, objectId: String, objectType: String): ShortVideoResponse<EmptyBean> {
    return repository.service.value.deleteCollectionList(
        params = mapOf(
            "object_id" to objectId,
            "object_type" to objectType,
        )
    )
}
