/*
 * Wraps the title in a one-key body and passes the home service's response back as is, with no
 * status check, so callers must inspect it.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.HomeNewBean
import com.calvatec.app.shortvideo.ShortVideoResponse

/**
 * Loads the home content for a title for [HomeRepository].
 */
internal class HomeContentRequest(
    private val repository: HomeRepository,
    private val title: String?,
) {
    suspend operator fun invoke(): ShortVideoResponse<HomeNewBean> {
        val homeService = repository.homeService
        val body = mapOf("title" to title)
        return homeService.getHomeContent(body)
    }
}
