/*
 * Maps each chapter node kind onto the exact string the server protocol uses; @Keep stops code
 * shrinking from renaming or removing these constants.
 */
package com.calvatec.app.game.data.runtime

import androidx.annotation.Keep

/** Wire-compatible server node type. */
@Keep
enum class GameServerNodeType(val wireValue: String) {
  STORY_VIDEO("GAME_CHAPTER_NODE_TYPE_STORY_VIDEO"),
  INTERACTION("GAME_CHAPTER_NODE_TYPE_INTERACTION"),
  PPT_DIALOGUE("GAME_CHAPTER_NODE_TYPE_PPT_DIALOGUE"),
  INPUT("GAME_CHAPTER_NODE_TYPE_INPUT"),
  SETTLEMENT("GAME_CHAPTER_NODE_TYPE_SETTLEMENT"),
  BLACK_SCREEN("GAME_CHAPTER_NODE_TYPE_BLACK_SCREEN"),
}
