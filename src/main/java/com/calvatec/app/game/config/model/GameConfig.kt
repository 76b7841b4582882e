package com.calvatec.app.game.config.model

/**
 * 静态剧情配置结构。
 */
data class GameConfig(
    val characters: Map<String, GameCharacterConfig> = emptyMap(),
    val scripts: Map<String, GameScriptConfig> = emptyMap(),
    val characterDefaultScripts: Map<String, String> = emptyMap()
)
