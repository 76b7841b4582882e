/*
 * Groups what one preorder drama card needs: the drama, its trailer, the PreorderDisplayInfo and
 * PreorderCtaInfo, a jump scheme and corner mark texts.
 */
package com.valvazo.playhouse.model.entity.preorder

import com.valvazo.playhouse.model.DramaTrailer
import com.valvazo.playhouse.model.entity.DramaMini

import java.io.Serializable

/**
 * Being Serializable, it can only be written if every non-null field object is also Serializable.
 */
data class PreorderDramaCard(
    val drama: DramaMini? = null,
    val dramaTrailer: DramaTrailer? = null,
    val preorderDisplayInfo: PreorderDisplayInfo? = null,
    val preorderCtaInfo: PreorderCtaInfo? = null,
    val jumpScheme: String? = null,
    val cornerMarks: List<String>? = null
) : Serializable
