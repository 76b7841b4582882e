/*
 * Reports the device id to the client meta service and returns nothing.
 */
package com.calvatec.app.repository

internal suspend fun ClientMetaRepository.updateClientMetaRequest(deviceId: String) {
    clientMetaService.updateClientMeta(mapOf("did" to deviceId))
}
