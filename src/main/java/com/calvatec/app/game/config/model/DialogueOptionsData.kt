/*
 * Wraps the options offered together in one step; the list is empty by default.
 */
package com.calvatec.app.game.config.model

data class DialogueOptionsData(
    val options: List<DialogueOptionConfig> = emptyList()
)
