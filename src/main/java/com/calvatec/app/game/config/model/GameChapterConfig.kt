package com.calvatec.app.game.config.model

// 章节配置（一个章节包含多个段）
data class GameChapterConfig(
    val id: String,
    val title: String,
    val firstSegmentId: String,
    val jumpableNodeIds: Set<String> = emptySet()
)
