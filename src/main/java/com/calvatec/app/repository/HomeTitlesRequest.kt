/*
 * Fetches the home titles with no request body and returns the home service's response unchanged,
 * leaving status and data checks to the caller.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.HomeNewTitles
import com.calvatec.app.shortvideo.ShortVideoResponse

/**
 * Loads the home titles for [HomeRepository].
 */
internal class HomeTitlesRequest(
    private val repository: HomeRepository,
) {
    suspend operator fun invoke(): ShortVideoResponse<HomeNewTitles> {
        val homeService = repository.homeService
        return homeService.getHomeTitles()
    }
}
