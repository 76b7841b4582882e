/*
 * Posts a mark-as-read request for one notification type. It returns the whole response once
 * ResponseChecks accepts it and otherwise throws ApiException.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.UnreadSummaryData
import com.calvatec.app.shortvideo.ShortVideoResponse
import unnamed.ResponseChecks

/**
 * Marks notifications of one type as read for [NotificationRepository].
 */
internal class MarkAsReadRequest(
    private val repository: NotificationRepository,
    private val notificationTypes: String?,
) {
    suspend operator fun invoke(): ShortVideoResponse<UnreadSummaryData>? {
        val notificationService = repository.notificationService
        // The one type is sent as a one-element list under the plural key.
        val body = hashMapOf("notification_types" to listOf(notificationTypes))
        val response = notificationService.markAsRead(body)
        if (!ResponseChecks.isSuccess(response)) {
            // A null response gives a null status and the message "result empty".
            throw ApiException(response?.status, response?.message ?: "result empty", null)
        }
        return response
    }
}
