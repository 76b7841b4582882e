/*
 * Emits the view model's current UI state, or just its tags or sort, into flow collectors.
 */
package com.calvatec.app.ai.viewmodel

import com.valvazo.playhouse.model.entity.newchat.NewChatRoleTag
import com.valvazo.playhouse.model.entity.newchat.RoleSort
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AiRoleUiState

/**
 * Each call reads uiState once, so a later change is emitted only by calling again.
 */
internal suspend fun AiRoleSecondaryViewModel.emitState(collector: FlowCollector<AiRoleUiState>) {
    collector.emit(uiState)
}

internal suspend fun AiRoleSecondaryViewModel.emitTags(collector: FlowCollector<List<NewChatRoleTag>>) {
    collector.emit(uiState.tags)
}

internal suspend fun AiRoleSecondaryViewModel.emitSort(collector: FlowCollector<RoleSort>) {
    collector.emit(uiState.sort)
}
