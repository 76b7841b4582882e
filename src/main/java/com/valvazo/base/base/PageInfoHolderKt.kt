/*
 * Returns the holder's page info, or getPageInfoData() when it is null.
 */
package com.valvazo.base.base

import com.valvazo.playhouse.model.entity.interfaces.getPageInfoData

fun PageInfoHolder.resolvePageInfo() = this.getPageInfo() ?: getPageInfoData()
