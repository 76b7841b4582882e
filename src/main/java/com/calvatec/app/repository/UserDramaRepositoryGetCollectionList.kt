/*
 * Fetches one page of the collection list, with page and cursor parameters built by the
 * repository's pageParams, and returns the service response without unwrapping it.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.base.BasePagedResult
import com.valvazo.playhouse.model.entity.WatchItemWrap
import com.calvatec.app.shortvideo.ShortVideoResponse

suspend fun getCollectionList(
    repository: UserDramaRepository,
    cursor: String,
    page: Int,
): ShortVideoResponse<BasePagedResult<WatchItemWrap>> {
    return repository.service.value.getCollectionList(
        params = repository.pageParams(page = page, cursor = cursor)
    )
}
