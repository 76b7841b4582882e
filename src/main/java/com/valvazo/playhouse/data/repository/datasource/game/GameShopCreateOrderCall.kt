/*
 * Sends a create-order request to the game shop API. The constructor values are packed into one
 * request DTO in declaration order, and the single-item response is returned.
 */
package com.valvazo.playhouse.data.repository.datasource.game

import com.valvazo.playhouse.data.http.api.GameShopApi
import com.valvazo.playhouse.data.http.dto.game.shop.CreateGameShopOrderRequestDto
import com.valvazo.playhouse.data.http.dto.game.shop.CreateGameShopOrderResponseDto
import com.valvazo.playhouse.data.http.reponse.SingleDataResponse

internal class GameShopCreateOrderCall(
    private val dataSource: GameRemoteDataSource,
    private val productId: String,
    private val userId: String,
    private val sessionId: String,
    private val channel: String,
    private val extras: Map<String, Any?>,
    private val currency: String,
    private val locale: String,
) {
    suspend operator fun invoke(): SingleDataResponse<CreateGameShopOrderResponseDto> {
        // This cast assumes dataSource.api is a GameShopApi; any other type throws
        // ClassCastException before any request is sent.
        val api = dataSource.api as GameShopApi
        // The arguments are positional, so reordering the constructor parameters or the DTO fields
        // would silently swap values such as currency and locale.
        return api.createOrder(
            CreateGameShopOrderRequestDto(
                productId,
                userId,
                sessionId,
                channel,
                extras,
                currency,
                locale,
            ),
        )
    }
}
