package com.calvatec.app.game.data.remote.dto

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 编译后的剧情章节 DTO。
 *
 * @property chapterKey 章节唯一标识符。
 * @property displayNameI18nKey 国际化显示名称键。
 * @property displayName 默认显示名称。
 * @property entryNodeKey 进入章节的第一个节点键。
 * @property nodes 编译的节点数据传输对象列表。
 */
@Keep
data class CompiledGameChapterDto(
    @SerializedName("chapter_key")
    val chapterKey: String = "",
    @SerializedName("display_name_i18n_key")
    val displayNameI18nKey: String = "",
    @SerializedName("display_name")
    val displayName: String = "",
    @SerializedName("entry_node_key")
    val entryNodeKey: String = "",
    val nodes: List<CompiledGameNodeDto> = emptyList()
)
