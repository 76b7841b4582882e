/*
 * Forwards a prebuilt card-pack exchange request unchanged to the game shop API and returns its
 * single-item response.
 */
package com.valvazo.playhouse.data.repository.datasource.game

import com.valvazo.playhouse.data.http.api.GameShopApi
import com.valvazo.playhouse.data.http.dto.game.shop.ExchangeGameCardPackRequestDto
import com.valvazo.playhouse.data.http.dto.game.shop.ExchangeGameCardPackResponseDto
import com.valvazo.playhouse.data.http.reponse.SingleDataResponse

internal class GameShopExchangeCardPackCall(
    private val dataSource: GameRemoteDataSource,
    private val request: ExchangeGameCardPackRequestDto,
) {
    suspend operator fun invoke(): SingleDataResponse<ExchangeGameCardPackResponseDto>? {
        // This throws ClassCastException if the data source's api is not a GameShopApi.
        val api = dataSource.api as GameShopApi
        return api.exchangeCardPack(request)
    }
}
