/*
 * Declares Retrofit suspend calls for the feedback chat, one that posts a reply and one that lists
 * replies; both send the map as the request body despite its nullable type.
 */
package com.calvatec.app.net

import com.valvazo.playhouse.data.http.api.BaseApi
import com.valvazo.playhouse.model.entity.FeedbackChatReplyData
import com.valvazo.playhouse.model.entity.FeedbackReplyResponse
import com.calvatec.app.shortvideo.ShortVideoResponse

import retrofit2.http.Body
import retrofit2.http.POST

interface FeedbackChatService : BaseApi {

    @POST("v1/feedback/reply")
    suspend fun sendFeedbackReply(@Body map: HashMap<String, Any>?): ShortVideoResponse<FeedbackReplyResponse>

    @POST("v1/feedback/replies/list")
    suspend fun getFeedbackReplies(@Body map: HashMap<String, Any>?): ShortVideoResponse<FeedbackChatReplyData>

}
