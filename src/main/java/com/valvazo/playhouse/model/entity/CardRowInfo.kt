/*
 * Describes a grid by row and column counts plus a list of positioned cells, all nullable.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CardRowInfo(val rows: Int?, val columns: Int?, val cellPositionInfos: List<CellPositionInfo>?) :
    Serializable
