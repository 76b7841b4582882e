package com.calvatec.app.list.usecase

import com.valvazo.playhouse.model.entity.Dramas
import unnamed.DramaItem

/**
 * Wraps one watched drama as one drama-list row.
 */
internal val watchHistoryDramaItemMapper: suspend (Dramas) -> DramaItem = ::DramaItem
