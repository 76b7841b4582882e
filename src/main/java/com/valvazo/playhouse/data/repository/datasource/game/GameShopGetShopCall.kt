/*
 * Requests the game shop contents from the shop API using a fixed request, with no options from
 * the caller.
 */
package com.valvazo.playhouse.data.repository.datasource.game

import com.valvazo.playhouse.data.http.api.GameShopApi
import com.valvazo.playhouse.data.http.dto.game.shop.GetGameShopRequestDto
import com.valvazo.playhouse.data.http.dto.game.shop.GetGameShopResponseDto
import com.valvazo.playhouse.data.http.reponse.SingleDataResponse

internal class GameShopGetShopCall(
    private val dataSource: GameRemoteDataSource,
) {
    suspend operator fun invoke(): SingleDataResponse<GetGameShopResponseDto>? {
        // As in the other shop calls, this cast throws ClassCastException unless the data source
        // exposes a GameShopApi.
        val api = dataSource.api as GameShopApi
        // Only the first flag is passed; the second keeps its default.
        return api.getShop(GetGameShopRequestDto(false))
    }
}
