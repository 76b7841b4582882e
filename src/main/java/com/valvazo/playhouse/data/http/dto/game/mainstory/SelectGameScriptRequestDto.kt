/*
 * Request that chooses a script, sent with the selection revision the client expects.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class SelectGameScriptRequestDto(
    val scriptId: String,
    val expectedSelectionRevision: String
)
