/*
 * Declares the shop calls: fetching the shop, creating an order and reading one back, and
 * exchanging a card pack. Each suspend method takes one request DTO marked @Body, names its
 * path in @POST, and returns a nullable SingleDataResponse around the matching response DTO.
 */
package com.valvazo.playhouse.data.http.api

import com.valvazo.playhouse.data.http.dto.game.shop.CreateGameShopOrderRequestDto
import com.valvazo.playhouse.data.http.dto.game.shop.CreateGameShopOrderResponseDto
import com.valvazo.playhouse.data.http.dto.game.shop.ExchangeGameCardPackRequestDto
import com.valvazo.playhouse.data.http.dto.game.shop.ExchangeGameCardPackResponseDto
import com.valvazo.playhouse.data.http.dto.game.shop.GetGameShopOrderRequestDto
import com.valvazo.playhouse.data.http.dto.game.shop.GetGameShopOrderResponseDto
import com.valvazo.playhouse.data.http.dto.game.shop.GetGameShopRequestDto
import com.valvazo.playhouse.data.http.dto.game.shop.GetGameShopResponseDto
import com.valvazo.playhouse.data.http.reponse.SingleDataResponse
import unnamed.ApiService
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Three of the paths sit under v1/game/shop, while exchangeCardPack uses v1/game/card_packs.
 * createOrder and getOrder are separate calls with separate DTOs, and nothing here links one to
 * the other.
 */
internal interface GameShopApi : ApiService {
    @POST("v1/game/shop/get")
    suspend fun getShop(
        @Body request: GetGameShopRequestDto,
    ): SingleDataResponse<GetGameShopResponseDto>?

    @POST("v1/game/shop/orders/create")
    suspend fun createOrder(
        @Body request: CreateGameShopOrderRequestDto,
    ): SingleDataResponse<CreateGameShopOrderResponseDto>?

    @POST("v1/game/shop/orders/get")
    suspend fun getOrder(
        @Body request: GetGameShopOrderRequestDto,
    ): SingleDataResponse<GetGameShopOrderResponseDto>?

    @POST("v1/game/card_packs/exchange")
    suspend fun exchangeCardPack(
        @Body request: ExchangeGameCardPackRequestDto,
    ): SingleDataResponse<ExchangeGameCardPackResponseDto>?
}
