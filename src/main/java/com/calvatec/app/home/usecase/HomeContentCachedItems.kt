/*
 * Applies cached flags to every item of a paging stream, lazily as pages load.
 */
package com.calvatec.app.home.usecase

import androidx.paging.PagingData
import androidx.paging.map

internal fun PagingData<HomeContentState>.withCachedState(cachedIds: Set<String>): PagingData<HomeContentState> =
    map { item -> item.applyCachedState(cachedIds) }
