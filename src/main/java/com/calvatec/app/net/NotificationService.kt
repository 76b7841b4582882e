/*
 * Declares suspend calls to fetch the unread notification summary and to mark notifications as
 * read, and both decode into UnreadSummaryData.
 */
package com.calvatec.app.net

import com.valvazo.playhouse.model.entity.UnreadSummaryData
import com.calvatec.app.shortvideo.ShortVideoResponse
import java.util.HashMap
import unnamed.ApiService as BaseApi
import retrofit2.http.Body
import retrofit2.http.POST

interface NotificationService : BaseApi {
    @POST("v1/users/notifications/get_unread_summary")
    suspend fun getUnreadSummary(): ShortVideoResponse<UnreadSummaryData>

    @POST("v1/users/notifications/mark_as_read")
    suspend fun markAsRead(
        @Body params: HashMap<String, List<String>>,
    ): ShortVideoResponse<UnreadSummaryData>
}
