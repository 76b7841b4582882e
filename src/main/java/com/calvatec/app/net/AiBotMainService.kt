/*
 * Declares suspending backend calls for AI bots and the chat engine. Each call takes a parameter
 * map as its body and returns its payload wrapped in ShortVideoResponse.
 */
package com.calvatec.app.net

import com.valvazo.playhouse.model.entity.AiConversationResponse
import com.valvazo.playhouse.model.entity.AiPostResponse
import com.valvazo.playhouse.model.entity.MakeRelationResponse
import com.valvazo.playhouse.model.entity.newchat.NewChatMessageListData
import com.valvazo.playhouse.model.entity.newchat.NewChatRoleListData
import com.valvazo.playhouse.model.entity.newchat.NewChatSessionListData
import com.calvatec.app.shortvideo.ShortVideoResponse
import unnamed.ApiService as BaseService
import retrofit2.http.Body
import retrofit2.http.POST

interface AiBotMainService : BaseService {
    // ============================================
    // AI Bot Service 相关接口（V1）
    // ============================================
    @POST("v1/ai/bots/list_bot_posts")
    suspend fun getBotPosts(
        @Body params: HashMap<String, Any>
    ): ShortVideoResponse<AiPostResponse>

    @POST("v1/ai/bots/list_user_conversations")
    suspend fun getMessageConversations(
        @Body params: HashMap<String, Any>
    ): ShortVideoResponse<AiConversationResponse>

    /**
     * Making and removing a relation both return MakeRelationResponse, so callers read the same
     * result shape in either direction.
     */
    @POST("v1/ai/bots/make_relation")
    suspend fun makeRelation(
        @Body params: HashMap<String, Any>
    ): ShortVideoResponse<MakeRelationResponse>

    @POST("v1/ai/bots/remove_relation")
    suspend fun removeRelation(
        @Body params: HashMap<String, Any>
    ): ShortVideoResponse<MakeRelationResponse>

    /**
     * Sessions, character cards and messages share the v1 chat_engine path prefix. The character
     * card list also has a v2 form that takes a typed request.
     */
    @POST("v1/ai/chat_engine/sessions/list")
    suspend fun getNewChatSessions(
        @Body params: HashMap<String, Any>
    ): ShortVideoResponse<NewChatSessionListData>

    @POST("v1/ai/chat_engine/character_cards/list")
    suspend fun getRoleListPage(
        @Body params: HashMap<String, Any>
    ): ShortVideoResponse<NewChatRoleListData>

    @POST("v1/ai/chat_engine/messages/list")
    suspend fun getNewChatMessages(
        @Body params: HashMap<String, Any>
    ): ShortVideoResponse<NewChatMessageListData>
}
