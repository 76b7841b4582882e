/*
 * Request to buy a paid chapter unlock, carrying the expected version and a client request id.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class PurchaseGameChapterPaidUnlockRequestDto(
    val chapterId: String,
    val expectedVersionId: String,
    val clientRequestId: String
)
