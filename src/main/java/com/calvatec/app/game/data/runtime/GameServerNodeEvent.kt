/*
 * Describes one node event a game run sends to the server: its sequence number, the node, an
 * optional choice or typed input, and when it happened.
 */
package com.calvatec.app.game.data.runtime

import androidx.annotation.Keep

@Keep
data class GameServerNodeEvent(
  val runKey: String,
  val clientEventId: String,
  val sequenceNo: Int,
  val eventType: GameServerNodeEventType,
  val nodeKey: String,
  val nodeType: GameServerNodeType,
  val choiceKey: String = "",
  val choiceType: GameServerChoiceType = GameServerChoiceType.UNSPECIFIED,
  val inputValue: String = "",
  val occurredAtMs: Long,
  val skipInput: Boolean = false,
)
