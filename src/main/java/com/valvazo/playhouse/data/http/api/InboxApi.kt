/*
 * A Retrofit interface with two POST endpoints for notification unread summaries: one reads the
 * summary, the other posts a body map to mark items read.
 */
package com.valvazo.playhouse.data.http.api

import com.valvazo.playhouse.data.http.reponse.SingleDataResponse
import com.valvazo.playhouse.model.entity.UnreadSummaryData
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface InboxApi : BaseApi {

    @POST("v1/users/notifications/get_unread_summary")
    fun readUnreadSummary(): Observable<SingleDataResponse<UnreadSummaryData>>

    @POST("v1/users/notifications/mark_as_read")
    fun markReadUnreadSummary(@Body body: @JvmSuppressWildcards Map<String, Any>):  Observable<SingleDataResponse<UnreadSummaryData>>


}
