/*
 * Pairs a nullable index with a nullable Cells value, so either may be absent.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CellPositionInfo(val index: Int?, val cell: Cells?) :
    Serializable
