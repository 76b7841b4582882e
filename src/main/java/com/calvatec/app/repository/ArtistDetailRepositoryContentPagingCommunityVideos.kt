package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.ArtistCommunityVideosData

// Wraps the page request and waits for the data it yields.
suspend fun ArtistDetailRepository.contentPagingCommunityVideos(
        artistId: String,
        pageNo: Int,
    ): ArtistCommunityVideosData = awaitResult(safeApiCall { listCommunityVideos(artistId, pageNo) })
