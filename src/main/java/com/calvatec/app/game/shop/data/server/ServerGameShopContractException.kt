/*
 * Reports an invalid shop response at a path; a null detail appears as "null" in the message.
 */
package com.calvatec.app.game.shop.data.server

class ServerGameShopContractException(
    path: String,
    detail: String?,
) : IllegalStateException(
    "Invalid game shop response at $path: $detail"
)
