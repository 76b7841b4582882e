package com.valvazo.playhouse.model.entity

/**
 * 推荐数据实体
 * @param name 名称
 * @param userLayer 用户层级
 * @param createdAtUnixSecond 创建时间戳，默认取当前 Unix 时间（秒）
 * @param items 推荐视频信息列表
 */
data class RecommendData(
    val name: String?,
    val userLayer: String?,
    val createdAtUnixSecond: Long = System.currentTimeMillis() / 1000,
    val items: List<RecommendVideoInfo>?
)
