/*
 * Loads one watch-history page through the repository's request wrapper and unwraps it with
 * awaitData. It then keeps the first drama per drama id, replaces the list on the returned object,
 * and reports any drop.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.base.BasePagedResult
import com.valvazo.playhouse.model.entity.Dramas
import io.sentry.SentryLevel
import io.sentry.a4
import unnamed.DuplicateListBreadcrumb

suspend fun getWatchHistoryPagingData(
    repository: UserDramaRepository,
    cursor: String,
    page: Int,
): BasePagedResult<Dramas> {
    return repository.request {
        listWatchHistory(repository, cursor = cursor, page = page)
    }.let { result ->
        val data: BasePagedResult<Dramas> = repository.awaitData(result)
        val source = data.list.orEmpty()
        // Dramas are unique per drama id; duplicates are dropped and reported
        val unique = data.list
            ?.distinctBy { item ->
                item.dramaId.orEmpty()
            }
        // Example: [A, B, A] becomes [A, B], so the report carries sourceCount 3 and uniqueCount
        // 2. Dramas without an id all share the empty key, and only the first of them stays.
        data.list = unique
        if (source.size != (data.list?.size ?: 0) && a4.i()) {
            a4.a(
                SentryLevel.WARNING,
                DuplicateListBreadcrumb(
                    listName = "watch_history",
                    sourceCount = source.size,
                    uniqueCount = data.list?.size ?: 0,
                    sourceIds = { source.joinToString { it.dramaId.orEmpty() } }
                )
            )
        }
        data
    }
}
