/*
 * Thrown when a Memories response breaks its expected shape, naming where and why.
 */
package com.calvatec.app.game.memory.data.server

class ServerGameMemoryContractException(
  source: String,
  reason: String,
) : IllegalStateException("Invalid game Memories response at $source: $reason")
