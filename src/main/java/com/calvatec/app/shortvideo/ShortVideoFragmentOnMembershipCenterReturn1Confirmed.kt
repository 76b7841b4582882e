/*
 * Looks up one episode by requesting detail for its series with only that episode index, then
 * searching the returned list.
 */
package com.calvatec.app.shortvideo

import com.calvatec.playervideo.lib.VideoEntity

/**
 * Reloads the series of the given episode and returns the fresh copy of that episode, if any.
 */
internal suspend fun ShortVideoFragment.ShortVideoFragmentOnMembershipCenterReturn1Confirmed(entity: VideoEntity): VideoEntity? {
        // A null sid is sent as an empty string. A null response, series or list, or no matching
        // index, all yield null.
        val list = listViewModel.fetchVideoDetail(entity.sid ?: "", listOf(entity.episodeIndex))?.series?.allEpisodeList?.find { it.episodeIndex == entity.episodeIndex }
        return list
    }
