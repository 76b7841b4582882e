/*
 * Builds one UI state from the load result, follow state and profile map, letting follow and
 * profile values override the loaded detail.
 */
package com.calvatec.app.artist.viewmodel

import com.obrovan.library.titlebar.compose.container.UIStatus

internal fun ArtistDetailViewModel.combineUiState(loadState: ArtistLoadState, followState: FollowState, profileMap: Map<String, ProfileEntry>): ArtistDetailUiState {
    val successState = loadState as? ArtistLoadState.Success
    val baseDetail = successState?.detail
    // Null unless loading succeeded; each field keeps its loaded value when the override is
    // missing, e.g. no follow entry.
    val detail = baseDetail?.copy(
        name = followState.follow?.name ?: baseDetail.name,
        bio = profileMap[artistId]?.bio ?: baseDetail.bio,
        following = followState.follow?.isFollowing ?: baseDetail.following
    )

    // Each load state maps one-to-one to a screen status.
    val status = when (loadState) {
        is ArtistLoadState.Loading -> UIStatus.LOADING
        is ArtistLoadState.Success -> UIStatus.SUCCESS
        is ArtistLoadState.Error -> UIStatus.ERROR
    }

    return ArtistDetailUiState(
        status = status,
        data = detail,
        artistInfo = artistInfo,
        followPending = followState.pending,
        followEnabled = followState.enabled,
        trendingVideos = successState?.list.orEmpty()
    )
}
