/*
 * Compact, serializable drama summary in which every field is nullable.
 */
package com.valvazo.playhouse.model.entity

import java.io.Serializable

/**
 * Rating and cornerMarks default to null when callers omit them.
 */
data class DramaMini(
    val id: String?,
    val title: String?,
    val coverUrl: String?,
    val description: String?,
    val releaseTimeUnixStamp: Long?,
    val titleImageUrl: String?,
    val rating: Double? = null,
    val cornerMarks: List<String>? = null
) : Serializable
