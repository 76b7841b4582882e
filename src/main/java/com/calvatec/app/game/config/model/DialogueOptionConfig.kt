/*
 * One selectable option with id, text key, rewards, an optional paid unlock and the chain step it
 * leads to.
 */
package com.calvatec.app.game.config.model

data class DialogueOptionConfig(
    val id: String = "",
    val textKey: String = "",
    val rewards: List<RewardConfig> = emptyList(),
    val paidUnlock: PaidUnlockConfig? = null,
    val next: DialogueChainConfig
)
