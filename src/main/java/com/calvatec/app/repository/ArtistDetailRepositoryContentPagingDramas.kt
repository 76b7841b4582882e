package com.calvatec.app.repository

import com.valvazo.playhouse.model.entity.ArtistDramasData

// Wraps the page request and waits for the data it yields.
suspend fun ArtistDetailRepository.contentPagingDramas(
        artistId: String,
        pageNo: Int,
    ): ArtistDramasData = awaitResult(safeApiCall { listDramas(artistId, pageNo) })
