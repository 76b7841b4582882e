/*
 * Fetches chat sessions with only the standard query params, unlike getGeneralSessionsPage, which
 * also adds card and scene keys.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.newchat.NewChatSessionListData
import com.calvatec.app.shortvideo.ShortVideoResponse

private suspend fun AiBotServiceProvider.getNewChatSessions(
    query: String
): ShortVideoResponse<NewChatSessionListData> =
    service().getNewChatSessions(AiBotServiceProvider.requestParams(query))
