/*
 * Extension that builds one drama row from the watch item's created drama.
 */
package com.calvatec.app.list.usecase

import com.valvazo.playhouse.model.entity.WatchItemWrap
import unnamed.DramaItem

/**
 * Converts one watch item into one drama-list row.
 */
internal suspend fun WatchItemWrap.toDramaItem(): DramaItem {
    return DramaItem(createDrama())
}
