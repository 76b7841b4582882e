/*
 * Request naming the memory run to finish by its required key.
 */
package com.valvazo.playhouse.data.http.dto.game.memories

import androidx.annotation.Keep

@Keep
data class FinishMemoryStoryRequestDto(
    val runKey: String,
)
