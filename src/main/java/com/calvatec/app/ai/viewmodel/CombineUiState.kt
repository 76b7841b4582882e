/*
 * Merges separate sort and status values into a copy of the list state.
 */
package com.calvatec.app.ai.viewmodel

import com.obrovan.library.titlebar.compose.container.UIStatus
import com.valvazo.playhouse.model.entity.newchat.RoleSort
import unnamed.AiRoleListState

internal fun combineUiState(
    state: AiRoleListState,
    sort: RoleSort,
    status: UIStatus
): AiRoleListState {
    // A state that already loaded successfully keeps its SUCCESS status
    return state.copy(
        sort = sort,
        status = if (state.status == UIStatus.SUCCESS) UIStatus.SUCCESS else status
    )
}
