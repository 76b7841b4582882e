/*
 * Request to buy a paid choice unlock, keyed by run, node and choice, plus a client request id.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class PurchaseGameChoicePaidUnlockRequestDto(
    val runKey: String,
    val nodeKey: String,
    val choiceKey: String,
    val clientRequestId: String
)
