/*
 * Pairs a nullable corner type with its nullable mark text.
 */
package com.valvazo.playhouse.model.entity

import java.io.Serializable

data class DramaCornerMarkInfo(
    val cornerType: String?,
    val cornerMark: String?
) : Serializable
