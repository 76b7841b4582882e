/*
 * Reports an invalid game task center response; location stays readable apart from the composed
 * message.
 */
package com.calvatec.app.game.task.data.server

class ServerGameTaskContractException(
    val location: String,
    detail: String,
) : IllegalStateException("Invalid game task center response at $location: $detail")
