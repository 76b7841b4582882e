/*
 * Request body carrying the new nickname, empty unless set.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class UpdateGameNicknameRequestDto(
    val nickname: String = "",
)
