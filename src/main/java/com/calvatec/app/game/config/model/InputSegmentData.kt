package com.calvatec.app.game.config.model

/**
 * 输入段落的流程数据。
 */
data class InputSegmentData(

    /** 输入段落的背景视频资源。 */
    val backgroundVideoResource: ResourceConfig,

    /** 顶部引导文案的国际化 id。 */
    val titleTextKey: String = "",

    /** 输入框标签文案的国际化 id。 */
    val labelTextKey: String = "",

    /** 输入框占位文案的国际化 id。 */
    val inputHintI18nKey: String? = null,

    /** 确认按钮文案的国际化 id。 */
    val confirmTextKey: String = "",

    /** 本次输入是否允许跳过。 */
    val canSkip: Boolean = false,

    /** 跳过按钮文案的国际化 id。 */
    val skipTextKey: String = "",

    /** 跳过时使用的默认值国际化 id。 */
    val skipDefaultTextKey: String = "",

    /** 用户输入内容写入的变量 key。 */
    val variableKey: String = "",

    /** 输入框允许的最大字符长度。 */
    val maximumLength: Int,

)
