/*
 * Builds the paged home feed for one tab, and each refresh gets a fresh repository source.
 */
package com.calvatec.app.home.usecase

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.calvatec.app.home.model.HomeTab
import com.calvatec.app.repository.HomeRepository

/**
 * At most 48 items, three 16-item pages, stay in memory. Older pages are dropped and reloaded when
 * scrolled back to.
 */
internal fun HomeContentUseCase.homeContentPagingFlow(
    repository: HomeRepository,
    tab: HomeTab,
) = Pager(
    config = PagingConfig(
        pageSize = 16,
        prefetchDistance = 3,
        initialLoadSize = 16,
        maxSize = 48,
    ),
    pagingSourceFactory = { repository.pagingSource(tab) },
).flow
