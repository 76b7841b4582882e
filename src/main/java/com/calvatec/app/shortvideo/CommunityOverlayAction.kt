/*
 * Records or removes a like for one video in the local community repository, using the application
 * context, so callers need a coroutine.
 */
package com.calvatec.app.shortvideo

import com.valvazo.playhouse.data.community.repository.CommunityLocalRepository

/**
 * 根据 isLike 在本地社区仓库中写入或移除该视频的记录。
 */
suspend fun ShortVideoFragment.communityOverlayAction(isLike: Boolean, videoId: String, titleOrUrl: String) {
    val repo = CommunityLocalRepository.getInstance(requireContext().applicationContext)
    if (isLike) {
        repo.likeVideo(videoId, titleOrUrl)
    } else {
        repo.unlikeVideo(videoId)
    }
}
