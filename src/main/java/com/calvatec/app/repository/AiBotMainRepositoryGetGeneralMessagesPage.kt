/*
 * Requests one page of a session's chat messages, newest first, with the paging limit nested under
 * list_request.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.newchat.NewChatMessageListData
import com.calvatec.app.shortvideo.ShortVideoResponse

private suspend fun AiBotServiceProvider.getGeneralMessagesPage(
    sessionId: String
): ShortVideoResponse<NewChatMessageListData> {
    // The page size is fixed at 50, so only the newest 50 messages come back from this single
    // call.
    return service().getNewChatMessages(
        hashMapOf(
            "session_id" to sessionId,
            "latest_first" to true,
            "list_request" to hashMapOf(
                "page_size" to 50
            )
        )
    )
}
