/*
 * A run of dialogue lines, empty by default, then a required next chain step.
 */
package com.calvatec.app.game.config.model

data class DialogueLinesData(
    val lines: List<DialogueLineConfig> = emptyList(),
    val next: DialogueChainConfig
)
