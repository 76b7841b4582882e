/*
 * One step in a dialogue chain, whose type string says how to read the untyped data payload.
 */
package com.calvatec.app.game.config.model

data class DialogueChainConfig(
    val type: String = "",
    val data: Any? = null
) {
    /**
     * Known type values; data is Any?, so callers must check type before casting it.
     */
    companion object {
        const val TYPE_LINES = "lines"
        const val TYPE_OPTIONS = "options"
        const val TYPE_EXTERNAL = "external"
        const val TYPE_FINAL = "final"
    }
}
