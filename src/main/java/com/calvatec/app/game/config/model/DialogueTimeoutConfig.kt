package com.calvatec.app.game.config.model

/**
 * 对话限时（互动分）：[durationMs] 到后若仍未选择，自动选中 [defaultOptionId] 对应的互动选项。
 */
data class DialogueTimeoutConfig(
    val durationMs: Long,
    val defaultOptionId: String
)
