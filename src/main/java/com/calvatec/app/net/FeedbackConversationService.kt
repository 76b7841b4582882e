/*
 * Covers the feedback flow: submitting feedback, listing conversations, reading and posting
 * replies, fetching and running actions, and loading config. Every call takes a mutable HashMap
 * body and returns a ShortVideoResponse envelope. The submit, messages and reply calls share
 * FeedbackMessagesResponse, so one parsed type serves all three.
 */
package com.calvatec.app.net

import com.valvazo.playhouse.model.entity.FeedbackActionResponse
import com.valvazo.playhouse.model.entity.FeedbackChatReplyData
import com.valvazo.playhouse.model.entity.FeedbackConfig
import com.valvazo.playhouse.model.entity.FeedbackData
import com.valvazo.playhouse.model.entity.FeedbackMessagesResponse
import com.valvazo.playhouse.model.entity.FeedbackReplyResponse
import com.calvatec.app.shortvideo.ShortVideoResponse
import unnamed.ApiService
import retrofit2.http.POST
import retrofit2.http.Body

interface FeedbackConversationService : ApiService {

    /**
     * Returns the same message type as messages and reply, not a separate submit result.
     */
    @POST("v1/feedback/submit")
    suspend fun submit(
        @Body body: HashMap<String, Any>,
    ): ShortVideoResponse<FeedbackMessagesResponse>

    @POST("v1/feedback/list")
    suspend fun conversations(
        @Body body: HashMap<String, Any>,
    ): ShortVideoResponse<FeedbackData>

    @POST("v1/feedback/replies/list")
    suspend fun messages(
        @Body body: HashMap<String, Any>,
    ): ShortVideoResponse<FeedbackMessagesResponse>

    @POST("v1/feedback/reply")
    suspend fun reply(
        @Body body: HashMap<String, Any>,
    ): ShortVideoResponse<FeedbackMessagesResponse>

    /**
     * Reads the available actions, and execute runs one of them, and both parse into
     * FeedbackActionResponse.
     */
    @POST("v1/feedback/actions/get")
    suspend fun action(
        @Body body: HashMap<String, Any>,
    ): ShortVideoResponse<FeedbackActionResponse>

    @POST("v1/feedback/actions/execute")
    suspend fun execute(
        @Body body: HashMap<String, Any>,
    ): ShortVideoResponse<FeedbackActionResponse>

    /**
     * Config is also requested through a body map, even though it is only a read.
     */
    @POST("v1/feedback/config/get")
    suspend fun config(
        @Body body: HashMap<String, Any>,
    ): ShortVideoResponse<FeedbackConfig>

    // Same endpoints as messages/reply, parsed into the legacy response types.
    @POST("v1/feedback/replies/list")
    suspend fun legacyMessages(
        @Body body: HashMap<String, Any>,
    ): ShortVideoResponse<FeedbackChatReplyData>

    /**
     * This path must stay the same as reply's path, because changing only one would make the two
     * parsers hit different endpoints.
     */
    @POST("v1/feedback/reply")
    suspend fun legacyReply(
        @Body body: HashMap<String, Any>,
    ): ShortVideoResponse<FeedbackReplyResponse>
}
