/*
 * Holds at most one pending exit snapshot: markExit replaces it, resultFlow takes and clears it,
 * currentSnapshot only reads it, and clearSnapshot removes it only if it is unchanged.
 */
package com.calvatec.app.home.popup

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import pageindex.PackedValue
import kotlin.time.Duration

class MarkExitPlayerUseCaseImpl {
    private val _state: MutableStateFlow<PackedValue?> = MutableStateFlow(null)

    fun clearSnapshot(snapshot: PackedValue) {
        _state.compareAndSet(snapshot, null)
    }

    fun currentSnapshot(): PackedValue? = _state.value

    // Takes the pending snapshot and clears it atomically.
    fun resultFlow(): Flow<PackedValue?> = flow {
        var value: PackedValue?
        do {
            value = _state.value
        } while (value != null && !_state.compareAndSet(value, null))
        emit(value)
    }

    fun markExit(duration: Duration) {
        _state.value = PackedValue(duration)
    }
}
