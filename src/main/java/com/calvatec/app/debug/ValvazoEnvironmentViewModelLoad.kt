/*
 * Loads the debug screen state in two steps. The switch map is published first, so the options
 * appear without waiting for the advertising-id lookup, and then the GAID follows.
 */
package com.calvatec.app.debug

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import unnamed.DensityUtil
import unnamed.PathUtils
import unnamed.isValidAdvertisingId
import java.util.concurrent.CancellationException

/** 读取开关和 GAID 并写入状态。 */
internal suspend fun ValvazoEnvironmentViewModel.load() {
    val options = DensityUtil.withContext(Dispatchers.IO) { useCase.readOptions() }
    state.update { it.copy(options = options) }
    val advertisingId = DensityUtil.withContext(Dispatchers.IO) {
        val id = try {
            // The CancellationException is rethrown so coroutine cancellation still propagates.
            // Any other failure yields an empty id.
            AdvertisingIdClient.getAdvertisingIdInfo(useCase.context).id.orEmpty()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ""
        }
        // Only valid ids are cached, and setOption reads this cache for its GAID message.
        if (id.isValidAdvertisingId()) {
            PathUtils.putString("valvazo_debug_gaid", id)
        }
        id
    }
    state.update { it.copy(advertisingId = advertisingId) }
}
