/*
 * Sends client metadata as string key-value pairs, and the call returns nothing.
 */
package com.calvatec.app.net

import unnamed.ApiService
import retrofit2.http.POST
import retrofit2.http.Body

interface ClientMetaService : ApiService {

    @POST("/v1/users/client_meta/update")
    suspend fun updateClientMeta(@Body params: Map<String, String>)
}
