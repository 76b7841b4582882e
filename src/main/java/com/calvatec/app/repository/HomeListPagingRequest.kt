/*
 * Binds a tab so callers supply only the page key, and the repository's requestPage does the
 * loading.
 */
package com.calvatec.app.repository

import com.calvatec.app.home.model.HomeTab

/**
 * Requests one page of a home tab for [HomeRepository].
 */
internal class HomeListPagingRequest(
    private val repository: HomeRepository,
    private val tab: HomeTab?,
) {
    suspend operator fun invoke(key: String?) =
        repository.requestPage(tab, key)
}
