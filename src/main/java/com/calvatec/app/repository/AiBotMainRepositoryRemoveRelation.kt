/*
 * Deletes a relation of the given type from a post, sending the same two keys as makeRelation but
 * to removeRelation.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.MakeRelationResponse
import com.calvatec.app.shortvideo.ShortVideoResponse

private suspend fun AiBotServiceProvider.removeRelation(
    postId: String,
    relationType: String
): ShortVideoResponse<MakeRelationResponse> =
    service().removeRelation(
        hashMapOf(
            "post_id" to postId,
            "relation_type" to relationType
        )
    )
