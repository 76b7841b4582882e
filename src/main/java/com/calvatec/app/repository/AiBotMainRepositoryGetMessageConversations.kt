/*
 * Fetches message conversations by sending the query, built through
 * AiBotServiceProvider.requestParams, to getMessageConversations.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.AiConversationResponse
import com.calvatec.app.shortvideo.ShortVideoResponse

private suspend fun AiBotServiceProvider.getMessageConversations(query: String): ShortVideoResponse<AiConversationResponse> =
    service().getMessageConversations(AiBotServiceProvider.requestParams(query))
