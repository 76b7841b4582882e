/*
 * Builds request maps for listing the replies of one feedback thread and for posting a reply, then
 * runs each call on a lazily created service inside safeApiCall and returns the outcome as a Flow
 * of Result2. The send path also maps each emission: errors pass through, and any other
 * non-success becomes Loading.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.FeedbackReplyResponse
import com.calvatec.app.net.FeedbackChatService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import network.FeedbackClientProvider

class FeedbackChatRepository : BaseRepository() {
    private val service: FeedbackChatService by lazy { FeedbackClientProvider.provideService() }

    fun getChatList(pageToken: String?, feedbackId: String): Flow<Result2> =
        safeApiCall {
            val map = HashMap<String, Any>()
            val listRequest = HashMap<String, Any?>()
            listRequest["page_token"] = pageToken
            // Pages are fixed at 50 replies, and a null pageToken is still sent as a null
            // page_token value.
            listRequest["page_size"] = 50
            map["list_request"] = listRequest
            map["feedback_id"] = feedbackId
            service.getFeedbackReplies(map)
        }

    fun sendReply(feedbackId: String, reply: String?, imageUrls: List<String>): Flow<Result2> =
        safeApiCall {
            val map = HashMap<String, Any>()
            map["feedback_id"] = feedbackId
            // An empty image list leaves out the payload key, and a null or empty reply leaves out
            // reply, so a send with neither carries only feedback_id.
            if (imageUrls.isNotEmpty()) {
                map["payload"] = mapOf("image_urls" to imageUrls)
            }
            if (!reply.isNullOrEmpty()) {
                map["reply"] = reply
            }
            service.sendFeedbackReply(map)
        }.map { result ->
            // A successful reply without a feedback id is reported as an error
            when (result) {
                is Result2.Success -> {
                    val payload = (result.data as FeedbackReplyResponse).feedback
                    // A null feedback object also counts as an empty id.
                    if (payload?.id.isNullOrEmpty()) {
                        Result2.Error(ApiException(message = "feedback id empty"))
                    } else {
                        Result2.Success(result.data)
                    }
                }
                is Result2.Error -> Result2.Error(result.throwable)
                else -> Result2.Loading
            }
        }
}
