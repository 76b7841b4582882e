/*
 * Describes where a task leads: a target plus chapter, drama, route or URL.
 */
package com.valvazo.playhouse.data.http.dto.game.taskcenter

import androidx.annotation.Keep

@Keep
data class GameTaskNavigationDto(
    val target: String = "",
    val chapterId: String = "0",
    val dramaId: String = "0",
    val route: String = "",
    val url: String = "",
)
