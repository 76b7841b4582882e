/*
 * Requests a follow change and routes each resulting update to FollowingCollector.
 */
package com.calvatec.app.artist.viewmodel

internal suspend fun ArtistDetailViewModel.updateFollowing(next: Boolean) {
    followRepository.setFollowing(next).collect(FollowingCollector(this))
}
