/*
 * Lists the three node event kinds, each tied to its exact wire string.
 */
package com.calvatec.app.game.data.runtime

import androidx.annotation.Keep

@Keep
enum class GameServerNodeEventType(val wireValue: String) {
  ENTER_NODE("GAME_NODE_EVENT_TYPE_ENTER_NODE"),
  CHOOSE_CHOICE("GAME_NODE_EVENT_TYPE_CHOOSE_CHOICE"),
  SUBMIT_INPUT("GAME_NODE_EVENT_TYPE_SUBMIT_INPUT"),
}
