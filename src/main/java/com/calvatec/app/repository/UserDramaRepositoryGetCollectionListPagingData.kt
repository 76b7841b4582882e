/*
 * Loads one collection page through the repository's request wrapper and unwraps it with
 * awaitData. It then drops repeated entries from that same result object and returns it, reporting
 * a DuplicateListBreadcrumb when the count shrank.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.base.BasePagedResult
import com.valvazo.playhouse.model.entity.WatchItemWrap
import io.sentry.SentryLevel
import io.sentry.a4
import unnamed.DuplicateListBreadcrumb

suspend fun getCollectionListPagingData(
    repository: UserDramaRepository,
    cursor: String,
    page: Int,
): BasePagedResult<WatchItemWrap> {
    return repository.request {
        getCollectionList(repository, cursor = cursor, page = page)
    }.let { result ->
        val data: BasePagedResult<WatchItemWrap> = repository.awaitData(result)
        val source = data.list.orEmpty()
        // Items are unique per (object type, id); duplicates are dropped and reported
        val unique = data.list
            ?.distinctBy { item ->
                val itemId = if (item.objectType == "CONTENT_OBJECT_TYPE_DRAMA_TRAILER") item.dramaTrailer?.id
                else item.drama?.dramaId
                // Trailers are keyed by trailer id and everything else by drama id. A missing id
                // becomes empty, so two items of the same type without ids count as duplicates and
                // only the first is kept.
                Pair(item.objectType, itemId.orEmpty())
            }
        data.list = unique
        // Example: five items with one repeat give sourceCount 5 and uniqueCount 4. A null list
        // gives 0 against 0 and reports nothing.
        if (source.size != (data.list?.size ?: 0) && a4.i()) {
            a4.a(
                SentryLevel.WARNING,
                DuplicateListBreadcrumb(
                    listName = "collection_list",
                    sourceCount = source.size,
                    uniqueCount = data.list?.size ?: 0,
                    sourceIds = {
                        source.joinToString { item ->
                            if (item.objectType == "CONTENT_OBJECT_TYPE_DRAMA_TRAILER") {
                                item.dramaTrailer?.id.orEmpty()
                            } else {
                                item.drama?.dramaId.orEmpty()
                            }
                        }
                    }
                ),
            )
        }
        data
    }
}
