/*
 * Names the chapter to fetch; chapterId has no default, so every caller must supply it.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class GetGameChapterRequestDto(
    val chapterId: String
)
