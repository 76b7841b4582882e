/*
 * Value pair identifying one delivered main-story completion by user and event.
 */
package com.calvatec.app.game.analytics

import androidx.annotation.Keep

@Keep
internal data class GameDeliveredMainStoryCompletion(
    val ownerUserId: String,
    val eventId: String
)
