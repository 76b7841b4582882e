/*
 * Holds a nullable list of GameAiChatBot entries as one serializable payload.
 */
package com.calvatec.app.game.aichat

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GameAiChatBotListData(
    val bots: List<GameAiChatBot>? = null,
) : Serializable
