/*
 * Builds a nested body of the tag id plus a page request, posts it to the home service's category
 * call, and returns that response unchecked.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.SearchDramaBean
import com.calvatec.app.shortvideo.ShortVideoResponse

/**
 * Loads one page of dramas for a category tag for [HomeRepository].
 */
internal class HomeCategoryDramasRequest(
    private val repository: HomeRepository,
    private val tagId: String?,
    private val pageToken: String?,
) {
    suspend operator fun invoke(): ShortVideoResponse<SearchDramaBean> {
        val homeService = repository.homeService
        // A null token is sent as an empty string, and the page size is fixed at 50.
        val listRequest = mapOf("page_token" to (pageToken ?: ""), "page_size" to 50)
        val body = mapOf("tag_id" to tagId, "list_request" to listRequest)
        return homeService.getCategoryDramas(body)
    }
}
