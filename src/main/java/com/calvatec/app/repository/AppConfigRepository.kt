/*
 * Fetches the app config as a flow of Result2 and republishes each outcome through a replaying
 * shared flow: a success emits its data, an error emits null, and loading emits nothing.
 */
package com.calvatec.app.repository

import api.ApiServiceFactory
import com.valvazo.playhouse.model.entity.ConfigData
import com.calvatec.app.net.AppConfigService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onEach
import pay.LanlatiaManager

class AppConfigRepository : BaseRepository() {

    /**
     * The service is created on first access through appConfigService.
     */
    private val serviceLazy: Lazy<AppConfigService> = lazy { ApiServiceFactory.createAppConfigService() }

    /**
     * With replay set to 1, late collectors immediately receive the last config, or null after a
     * failed fetch.
     */
    private val configChannel = MutableSharedFlow<ConfigData?>(replay = 1)
    val configFlow: SharedFlow<ConfigData?> = configChannel.asSharedFlow()

    val appConfigService: AppConfigService
        get() = serviceLazy.value

    fun getAppConfig(): Flow<Result2> {
        // configChannel only receives values while the returned flow is being collected.
        return safeApiCall {
            appConfigService.getAppConfig(hashMapOf("show_thrid_pay" to LanlatiaManager.isEnabled()))
        }.onEach { result ->
            when (result) {
                is Result2.Success -> configChannel.emit(result.data as ConfigData?)
                is Result2.Error -> configChannel.emit(null)
                is Result2.Loading -> Unit
            }
        }
    }
}
