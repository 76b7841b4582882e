/*
 * Holds a nullable list of LevelInfo entries that make up the level configuration.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LevelConfig(
    val levelInfos:List<LevelInfo>?
):Serializable
