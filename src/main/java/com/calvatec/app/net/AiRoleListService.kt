/*
 * Declares the v2 chat engine calls for character cards. Unlike the v1 parameter maps, these calls
 * take typed request objects.
 */
package com.calvatec.app.net

import com.valvazo.playhouse.model.entity.newchat.NewChatRoleConfigData
import com.valvazo.playhouse.model.entity.newchat.NewChatRoleConfigRequest
import com.valvazo.playhouse.model.entity.newchat.NewChatRoleListRequest
import com.valvazo.playhouse.model.entity.newchat.NewChatRoleListV2Data
import com.calvatec.app.shortvideo.ShortVideoResponse
import unnamed.ApiService as BaseService
import retrofit2.http.Body
import retrofit2.http.POST

interface AiRoleListService : BaseService {
    // ============================================
    // AI Role List Service 相关接口（V2）
    // ============================================
    @POST("v2/ai/chat_engine/character_cards/list")
    suspend fun getRoleListPage(
        @Body request: NewChatRoleListRequest
    ): ShortVideoResponse<NewChatRoleListV2Data>

    /**
     * Returns the configuration for the card described by the request, wrapped in
     * ShortVideoResponse like the list call.
     */
    @POST("v2/ai/chat_engine/character_cards/config")
    suspend fun getRoleConfig(
        @Body request: NewChatRoleConfigRequest
    ): ShortVideoResponse<NewChatRoleConfigData>
}
