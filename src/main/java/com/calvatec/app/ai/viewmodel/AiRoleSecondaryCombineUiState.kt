/*
 * Returns a copy of the given state with tags, sort and showEmpty replaced; every other field
 * carries over unchanged.
 */
package com.calvatec.app.ai.viewmodel

import com.valvazo.playhouse.model.entity.newchat.NewChatRoleTag
import com.valvazo.playhouse.model.entity.newchat.RoleSort
import unnamed.AiRoleUiState

internal fun combineUiState(
    state: AiRoleUiState,
    tags: List<NewChatRoleTag>,
    sort: RoleSort,
    showEmpty: Boolean,
): AiRoleUiState = state.copy(
    tags = tags,
    sort = sort,
    showEmpty = showEmpty,
)
