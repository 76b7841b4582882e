package com.calvatec.app.game.config.model

// 角色配置
data class GameCharacterConfig(
    val nameKey: String = "",
    val avatarResource: ResourceConfig,
    /** AI 聊天功能中的角色 ID */
    val aiChatCharacterId: String = "",
    val valueDefinitions: List<CharacterValueDefinitionConfig> = emptyList()
)
