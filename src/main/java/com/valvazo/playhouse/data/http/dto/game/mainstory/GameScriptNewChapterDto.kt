/*
 * Carries two optional Unix-second values as strings, both null when absent.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class GameScriptNewChapterDto(
    val latestFirstPublishedAtUnixSecond: String? = null,
    val newChapterUntilUnixSecond: String? = null,
)
