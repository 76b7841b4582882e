/*
 * Creates a relation of the given type on a post by sending post_id and relation_type to the
 * service's makeRelation call.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.MakeRelationResponse
import com.calvatec.app.shortvideo.ShortVideoResponse

private suspend fun AiBotServiceProvider.makeRelation(
    postId: String,
    relationType: String
): ShortVideoResponse<MakeRelationResponse> =
    service().makeRelation(
        hashMapOf(
            "post_id" to postId,
            "relation_type" to relationType
        )
    )
