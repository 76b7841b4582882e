/*
 * Pairs a Dramas detail with its PreorderDetailInfo, and either one is null when absent.
 */
package com.valvazo.playhouse.model.entity.preorder

import com.valvazo.playhouse.model.entity.Dramas

import java.io.Serializable

data class PreorderDramaDetailData(
    val dramaDetail: Dramas? = null,
    val preorderDetailInfo: PreorderDetailInfo? = null
) : Serializable
