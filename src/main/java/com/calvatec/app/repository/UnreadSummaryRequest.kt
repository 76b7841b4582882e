/*
 * Fetches the unread summary and unwraps it. Status 200 returns the data, which may itself be
 * null, while a null response or any other status throws ApiException.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.UnreadSummaryData

/**
 * Loads the unread notification summary for [NotificationRepository].
 */
internal class UnreadSummaryRequest(
    private val repository: NotificationRepository,
) {
    suspend operator fun invoke(): UnreadSummaryData? {
        val notificationService = repository.notificationService
        val response = notificationService.getUnreadSummary()
        if (response != null && response.status == 200) {
            return response.data
        }
        throw ApiException(response?.status, response?.message ?: "result empty", null)
    }
}
