package com.valvazo.playhouse.data.repository.datasource.game

import unnamed.ApiService

/**
 * The remote side of a game call: the API service the shop calls cast to the interface they need.
 */
internal class GameRemoteDataSource(
    val api: ApiService,
)
