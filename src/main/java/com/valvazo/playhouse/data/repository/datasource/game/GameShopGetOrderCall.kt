/*
 * Fetches one game shop order by its id, wrapping the id in a request DTO for the shop API.
 */
package com.valvazo.playhouse.data.repository.datasource.game

import com.valvazo.playhouse.data.http.api.GameShopApi
import com.valvazo.playhouse.data.http.dto.game.shop.GetGameShopOrderRequestDto
import com.valvazo.playhouse.data.http.dto.game.shop.GetGameShopOrderResponseDto
import com.valvazo.playhouse.data.http.reponse.SingleDataResponse

internal class GameShopGetOrderCall(
    private val dataSource: GameRemoteDataSource,
    private val orderId: String,
) {
    suspend operator fun invoke(): SingleDataResponse<GetGameShopOrderResponseDto>? {
        // This fails with ClassCastException when dataSource.api is not a GameShopApi.
        val api = dataSource.api as GameShopApi
        return api.getOrder(GetGameShopOrderRequestDto(orderId))
    }
}
