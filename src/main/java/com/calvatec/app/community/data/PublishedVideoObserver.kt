/*
 * Passes each published_video query result to PublishedVideosCollector, which replaces the local
 * community items and rebuilds the feed. collectLatest cancels any unfinished mapping when a newer
 * result arrives. A caught error ends the flow.
 */
package com.calvatec.app.community.data

import com.valvazo.playhouse.data.community.repository.CommunityRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import unnamed.PublishedVideoQueries
import unnamed.QueryFlows

internal class PublishedVideoObserver(
    private val repository: CommunityRepository
) {

    suspend fun observe() {
        QueryFlows.observeTables(
            repository.database.publishedVideoDao().db,
            false,
            arrayOf("published_video"),
            PublishedVideoQueries(25)
        )
            .catch { error -> PublishedVideoErrorHandler().handle(error) }
            .collectLatest(PublishedVideosCollector(repository)::emit)
    }

}
