package com.calvatec.app.game.config.model

// 剧情分/互动分
data class DialogueSegmentData(
    val backgroundVideoResource: ResourceConfig?,
    val textKey: String = "",
    val firstStep: DialogueChainConfig,
    val timeout: DialogueTimeoutConfig? = null,
    val isDialogueInteraction: Boolean = false
)
