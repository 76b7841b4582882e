/*
 * Pairs a name key with a Long value; these default to an empty string and zero.
 */
package com.calvatec.app.game.config.model

data class CharacterValueDefinitionConfig(
    val nameKey: String = "",
    val value: Long = 0
)
