/*
 * Fetches one page of the artist ranking for a keyword and suspends until the request's result
 * arrives.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.ArtistRankData

/**
 * Artist ranking 仓库层请求封装。
 */
internal suspend fun ArtistRankingRepository.loadRankPage(
    page: Int,
    keyword: String,
): ArtistRankData {
    // The raw request runs inside safeApiCall, and awaitFlow suspends until that flow yields the
    // ranking data.
    return safeApiCall {
        listRankRequest(page = page, keyword = keyword)
    }.awaitFlow()
}
