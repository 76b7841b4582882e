/*
 * Lists chat sessions for one character card in the GENERAL scene, extending the standard query
 * params.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.newchat.NewChatSessionListData
import com.calvatec.app.shortvideo.ShortVideoResponse

private suspend fun AiBotServiceProvider.getGeneralSessionsPage(
    query: String,
    characterCardId: String
): ShortVideoResponse<NewChatSessionListData> =
    service().getNewChatSessions(
        AiBotServiceProvider.requestParams(query).apply {
            // These keys are added after requestParams builds the map, so they replace any
            // same-named keys it produced.
            put("character_card_id", characterCardId)
            put("chat_scene", "GENERAL")
        }
    )
