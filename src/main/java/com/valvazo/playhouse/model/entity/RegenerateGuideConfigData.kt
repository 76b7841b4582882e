/*
 * Holds a guide configuration with string-keyed items; creation time defaults to zero.
 */
package com.valvazo.playhouse.model.entity

data class RegenerateGuideConfigData(
    val id: String?,
    val name: String?,
    val userLayer: String?,
    val createdAtUnixSecond: Long = 0L,
    val items: Map<String, RegenerateGuideConfigItem>?
)
