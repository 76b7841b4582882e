/*
 * Today's remaining and used counts both default to 0 but accept null.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AiDiamondAdLimitData(
    val todayRemainCount: Int? = 0,
    val todayUsedCount: Int? = 0,
) : Serializable
