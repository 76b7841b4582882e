package com.calvatec.stub.backend

/** Test access to the state the backend stand-in holds for the user signed in with [token]: orders, ad revenue reports, unlocks. */
object StandInOrders {
    fun of(token: String): List<Map<String, Any?>> = BackendServer.state.usersByToken[token]?.orders.orEmpty()
    fun user(token: String): BackendState.User = BackendServer.state.usersByToken[token]!!
}
