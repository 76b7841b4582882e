/*
 * A protocol error that carries a message plus optional detail strings.
 */
package com.calvatec.app.game.data.runtime

internal class GameServerProtocolException(
  message: String,
  val details: List<String> = emptyList(),
) : IllegalStateException(message)
