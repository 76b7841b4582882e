package com.calvatec.app.community.viewmodel

import com.valvazo.playhouse.data.community.repository.CommunityLocalRepository

/**
 * Delete all the locally stored published videos.
 */
suspend fun clearLocalPublishedVideos(repository: CommunityLocalRepository) {
    // Removes every published video in the local store, not just one user's.
    repository.clearAllPublishedVideos()
}
