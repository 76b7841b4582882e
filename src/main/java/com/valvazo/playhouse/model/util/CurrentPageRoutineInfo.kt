/*
 * Serializable snapshot of a page's position in navigation: the current page, plus the page it
 * came from and the root page when they are known.
 */
package com.valvazo.playhouse.model.util

import com.valvazo.playhouse.model.entity.interfaces.PageInfoData
import java.io.Serializable

/**
 * fromPage and rootPage default to null, so only currentPage is required.
 */
data class CurrentPageRoutineInfo(
    val currentPage: PageInfoData,
    val fromPage: PageInfoData?=null,
    val rootPage: PageInfoData?=null
):Serializable
