package com.calvatec.stub.backend

/** Test access to the orders the backend stand-in holds for the user signed in with [token]. */
object StandInOrders {
    fun of(token: String): List<Map<String, Any?>> = BackendServer.state.usersByToken[token]?.orders.orEmpty()
}
