/*
 * Describes a chapter's empty state: title, description, an update-required flag and optional
 * version access details.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep

@Keep
data class GameChapterEmptyStateDto(
    val updateRequired: Boolean = false,
    val title: String = "",
    val description: String = "",
    val versionAccess: GameChapterVersionAccessDto? = null,
)
