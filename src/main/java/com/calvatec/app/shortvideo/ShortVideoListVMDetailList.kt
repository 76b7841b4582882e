/*
 * Loads episode details for a drama through the view model and labels every episode with today's
 * unlock progress. It then stamps the request type and insert index on the result and logs the
 * state of the requested episodes before returning it.
 */
package com.calvatec.app.shortvideo

import com.calvatec.app.R
import unnamed.ActivityHolder
import app.install.Logger2

suspend fun fetchDetailList(
    vm: ShortVideoListVM,
    dramaId: String,
    indexes: List<Int>,
    requestType: Int,
    insertIndex: Int,
    requestLogId: String
): VideoDetailEntity? {
    val entity = vm.loadEpisodes(dramaId, indexes)?.also { data ->
        data.series?.allEpisodeList?.forEach { episode ->
            val ctx = ActivityHolder.current()
            val res = ctx?.resources

            val template = if (ctx != null && res != null)
                res.getString(R.string.player_page_watched_today)
            else null

            val watched = data.series?.todayUnlockCount
            val limit = data.series?.dailyWatchAdToUnlockCount

            if (template != null && watched != null && limit != null) {
                episode.unlockText = template + "(" +
                        watched.toString() + "/" +
                        limit.toString() + ")"
            }
        }
    }?.apply {
        requestType.let {
            this.requestType = it
        }
    }?.apply {
        insertIndex.let { this.insertIndex = it }
    }
    val fetchedEpisodes = entity?.series?.allEpisodeList?.toList() ?: emptyList()
    // Only episodes whose episodeIndex was requested are logged; a null entity logs an empty list
    // and a responseObjectId of null.
    val requestedIndexes = indexes.toSet()
    val requestedStates = fetchedEpisodes.filter { it.episodeIndex in requestedIndexes }
    Logger2.e(
        3,
        "IAA-PlayUnlock",
        "DIAG api_parsed_response requestLogId=" + requestLogId +
            " method=POST endpoint=/v1/content/episode/get_episode_detail_by_index" +
            " responseObjectId=" + (entity?.let { Integer.toHexString(System.identityHashCode(it)) } ?: "null") +
            " requestedEpisodeStates=" + requestedStates.joinToString(
                prefix = "[",
                postfix = "]"
            ) { episode ->
                val episodeIndex = episode.episodeIndex
                val episodeId = episode.episodeId
                "index=" + episodeIndex.toString() +
                        " id=" + episodeId +
                        " isUnlocked=" + episode.isUnlocked +
                        " videoUrl=" + episode.videoUrl + "(len=" + episode.videoUrl?.length + ")"
            }
    )
    return entity
}
