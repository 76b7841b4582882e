package com.calvatec.app.game.config.model

/** 游戏剧本资源配置。 */
data class GameScriptConfig(

    /** 游戏名称国际化 id。 */
    val nameKey: String = "",

    /** 选卡展示的游戏名称国际化 id。 */
    val selectionNameKey: String = "",

    /** 选卡封面图资源。 */
    val selectionImageResource: ResourceConfig,

    /** 剧本角色 id 集合。 */
    val characterIds: List<String> = emptyList(),

    /** 游戏大厅背景资源。 */
    val lobbyBackgroundResource: ResourceConfig,

    /** 章节配置列表。 */
    val chapters: List<GameChapterConfig> = emptyList(),

)
