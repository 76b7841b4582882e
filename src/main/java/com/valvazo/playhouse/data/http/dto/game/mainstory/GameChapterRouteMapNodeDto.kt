/*
 * Holds one node of a chapter's route map: its key, position, display data, played state, ending
 * type and outgoing choices. Parents are given by parentNodeKey or by the nullable parentNodeKeys
 * list, where null differs from empty. Every field has a default, so the class can be built with
 * no arguments.
 */
package com.valvazo.playhouse.data.http.dto.game.mainstory

import androidx.annotation.Keep
import com.valvazo.playhouse.data.http.dto.game.GameAssetRefDto

@Keep
data class GameChapterRouteMapNodeDto(
    val nodeKey: String = "",
    val index: Int = 0,
    val displayType: String = "GAME_ROUTE_MAP_NODE_DISPLAY_TYPE_UNSPECIFIED",
    val parentNodeKey: String = "",
    val displayNameI18nKey: String = "",
    val displayName: String = "",
    val image: GameAssetRefDto? = null,
    val isPlayed: Boolean = false,
    val nodeType: String = "",
    val endingType: String = "GAME_ENDING_TYPE_UNSPECIFIED",
    val choices: List<GameChapterRouteMapChoiceDto> = emptyList(),
    val parentNodeKeys: List<String>? = null
)
