/*
 * One dialogue line: a type string, an optional speaker name key, a text key and optional audio.
 */
package com.calvatec.app.game.config.model

data class DialogueLineConfig(
    val type: String = "",
    val speakerNameKey: String? = null,
    val textKey: String = "",
    val audioResource: ResourceConfig? = null
) {
    /**
     * Known values for type; the constructor does not check type against them.
     */
    companion object {
        const val TYPE_NARRATION = "narration"
        const val TYPE_CONVERSATION = "conversation"
    }
}
