/*
 * Wraps the list of task notifications, which is empty when none is supplied.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep

@Keep
data class ListGameTaskNotificationsResponseDto(
    val notifications: List<GameTaskNotificationDto> = emptyList()
)
