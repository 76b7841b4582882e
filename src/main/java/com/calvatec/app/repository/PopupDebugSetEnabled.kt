/*
 * Turns a popup debug flag on or off, saving it first and then updating the shared enabled set
 * while holding the repository mutex.
 */
package com.calvatec.app.repository

import kotlinx.coroutines.sync.withLock
import unnamed.writeDebugFlag

internal suspend fun setPopupDebugEnabled(
    repository: PopupDebugRepository,
    type: PopupDebugType,
    enabled: Boolean,
): Boolean {
    if (!repository.available) return false
    repository.mutex.withLock {
        // Returns true without a write when the flag is already in the wanted state.
        if (repository.isEnabled(type) == enabled) return true
        // The enabled set only changes when the flag update succeeds.
        val saved = writeDebugFlag(type.key, enabled)
        if (saved) {
            val current = repository.store.value
            repository.writableFlow.value = if (enabled) current + type else current - type
        }
        return saved
    }
}
