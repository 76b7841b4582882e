package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep

/**
 * 反馈页面配置项
 * */
@Keep
data class FeedbackCategory(
    val id: String? = null,
    val name: String? = null,
    val questions: List<FeedbackQuestion>? = null,
)
