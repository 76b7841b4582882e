/*
 * Request body carrying a single required notification ID string.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep

@Keep
data class AckGameTaskNotificationRequestDto(
    val notificationId: String,
)
