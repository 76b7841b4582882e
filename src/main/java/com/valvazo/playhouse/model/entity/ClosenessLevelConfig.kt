/*
 * Wraps one nullable LevelConfig in a Serializable holder that code shrinking keeps.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ClosenessLevelConfig(
    val closenessLevelConfig: LevelConfig?
) : Serializable
