/*
 * Fetches bot posts by passing the query through AiBotServiceProvider.requestParams to the
 * service's getBotPosts call.
 */
package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.AiPostResponse
import com.calvatec.app.shortvideo.ShortVideoResponse

private suspend fun AiBotServiceProvider.getBotPosts(query: String): ShortVideoResponse<AiPostResponse> =
    service().getBotPosts(AiBotServiceProvider.requestParams(query))
