/*
 * Applies a caller's change to the debug A/B test overrides under a mutex, saving them as JSON
 * before publishing them.
 */
package com.calvatec.app.repository.datasource

import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import unnamed.PathUtils

internal suspend fun ABTestOverrideDataSource.updateOverrides(
    updater: (Map<String, String>) -> Map<String, String>
): Boolean {
    if (!enabled) return false
    return mutex.withLock {
        val current = overridesFlow.value
        val updated = updater(current)
        // An unchanged map skips the write and still reports success.
        if (updated == current) {
            true
        } else {
            val encoded = JSONObject(updated).toString()
            val saved = PathUtils.putString("debug_ab_test_overrides", encoded)
            // A failed save leaves the published overrides unchanged and returns false.
            if (saved) {
                dataSource.setOverrides(updated)
            }
            saved
        }
    }
}
