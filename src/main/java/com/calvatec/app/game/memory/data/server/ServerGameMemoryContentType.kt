/*
 * Lists the kinds of content a memory card holds, each with the string used for it on the wire.
 */
package com.calvatec.app.game.memory.data.server

enum class ServerGameMemoryContentType(
    val wireValue: String,
) {
    UNSPECIFIED("GAME_MEMORY_CONTENT_TYPE_UNSPECIFIED"),
    INTERACTIVE_STORY("GAME_MEMORY_CONTENT_TYPE_INTERACTIVE_STORY"),
}
