/*
 * Clears locally published videos by delegating straight to the community repository.
 */
package com.calvatec.app.community.viewmodel

import com.valvazo.playhouse.data.community.repository.CommunityRepository

suspend fun clearLocalPublishedVideos(repository: CommunityRepository) {
    repository.clearLocalPublishedVideos()
}
