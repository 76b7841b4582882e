/*
 * Pairs the page a jump came from with its chain's root page.
 */
package com.valvazo.playhouse.model.entity.interfaces

import java.io.Serializable

data class PageJumpInfos(
    val fromPage: PageInfoData,
    val rootPage: PageInfoData? = null
) : Serializable
