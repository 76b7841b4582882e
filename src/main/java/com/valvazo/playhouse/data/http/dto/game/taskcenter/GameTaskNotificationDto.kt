/*
 * Holds a completion notice for one task, linked by task id and key, with message, icon and
 * completion time kept as text.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class GameTaskNotificationDto(
    val notificationId: String = "0",
    val taskId: String = "0",
    val taskKey: String = "",
    val displayName: String = "",
    val completionMessage: String = "",
    val icon: GameAssetRefDto? = null,
    val completedAt: String = "",
)
