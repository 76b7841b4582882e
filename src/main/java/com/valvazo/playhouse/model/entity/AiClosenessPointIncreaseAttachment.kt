/*
 * Serializable holder of four nullable integers describing a closeness point gain and level
 * progress.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiClosenessPointIncreaseAttachment(
    val point: Int?,
    val currentPoint: Int?,
    val currentLevel: Int?,
    val nextLevelNeedPoint: Int?
) : Serializable
