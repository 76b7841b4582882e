/*
 * Holds mutable, nullable closeness values: an Int level plus Long current and next-level point
 * counts.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Closeness(
    var level: Int?,
    var currentPoint: Long?,
    var nextLevelNeedPoint: Long?
):Serializable
