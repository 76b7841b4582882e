/*
 * Fetches one watch-history page, with page and cursor parameters built by the repository's
 * pageParams, and returns the service response without unwrapping it.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.base.BasePagedResult
import com.valvazo.playhouse.model.entity.Dramas
import com.calvatec.app.shortvideo.ShortVideoResponse

suspend fun listWatchHistory(
    repository: UserDramaRepository,
    cursor: String,
    page: Int
): ShortVideoResponse<BasePagedResult<Dramas>> {
    return repository.service.value.listWatchHistory(
        params = repository.pageParams(page = page, cursor = cursor)
    )
}
