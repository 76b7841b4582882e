/*
 * Collector that replaces the held UI data with each value the view model emits, so the latest
 * emission wins.
 */
package com.calvatec.app.ai.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class RoleStateCollector(
    private val roleState: MutableState<AiRoleSecondaryUiData>,
) : FlowCollector<AiRoleSecondaryUiData> {
    suspend override fun emit(value: AiRoleSecondaryUiData) {
        roleState.value = value
    }
}
