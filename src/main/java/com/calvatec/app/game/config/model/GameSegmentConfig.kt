/*
 * Holds one story segment. Its type string pairs with the untyped data payload, and nextSegmentId
 * links segments into a chain by id.
 */
package com.calvatec.app.game.config.model

/** 剧情段落配置。 */
data class GameSegmentConfig(

    /** 段落 id。 */
    val id: String,

    /** 段落类型，取值见 companion 中的 TYPE_* 常量。 */
    val type: String,

    /** 段落类型对应的数据载体。 */
    val data: Any? = null,

    /** 段落结束后跳转的目标段落 id。 */
    val nextSegmentId: String? = null,

    /** 段落使用的背景音乐资源。 */
    val backgroundMusicResource: ResourceConfig? = null,

) {
    /**
     * type is a plain String, so nothing limits it to these constants, and a segment with an
     * unknown type still constructs.
     */
    companion object {

        /** 视频段落。 */
        const val TYPE_VIDEO = "video"

        /** 交互段落。 */
        const val TYPE_INTERACTION = "interaction"

        /** 对白段落。 */
        const val TYPE_DIALOGUE = "dialogue"

        /** 输入段落。 */
        const val TYPE_INPUT = "input"

        /** 黑屏段落。 */
        const val TYPE_BLACK_SCREEN = "black_screen"

        /** 结算段落。 */
        const val TYPE_SETTLEMENT = "settlement"

    }
}
