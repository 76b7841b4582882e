/*
 * Request body that starts a memory story run for one card pack.
 */
package com.valvazo.playhouse.data.http.dto.game.memories

import androidx.annotation.Keep

@Keep
data class StartMemoryStoryRequestDto(val cardPackId: String, val clientRequestId: String)
