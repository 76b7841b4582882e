/*
 * Turns every result from observing the liked_video table into a new liked-id set. Errors are
 * printed by LikedVideoErrorHandler. The flow then completes and observation stops.
 */
package com.calvatec.app.community.data

import com.valvazo.playhouse.data.community.repository.CommunityRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import unnamed.LikedVideoQueries
import unnamed.QueryFlows

internal class LikedVideoObserver(
    private val repository: CommunityRepository,
) {

    suspend fun observe() {
        QueryFlows.observeTables(
            repository.database.likedVideoDao().db,
            false,
            arrayOf("liked_video"),
            LikedVideoQueries(22)
        )
            .catch { error -> LikedVideoErrorHandler().handle(error) }
            .collectLatest(LikedIdsCollector()::emit)
    }

}
