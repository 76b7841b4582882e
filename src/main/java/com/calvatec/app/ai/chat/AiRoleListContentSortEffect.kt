/*
 * Stores a newly chosen role sort and then calls the grid state's i with 0, but only when the sort
 * actually changes.
 */
package com.calvatec.app.ai.chat

import com.valvazo.playhouse.model.entity.newchat.RoleSort
import unnamed.AiRoleListState
import unnamed.MutableValue

private suspend fun AiRoleListContentSortEffect(sort: RoleSort, listState: AiRoleListState, selectedSort: MutableValue<RoleSort>) {
    // Picking the sort already selected leaves both the value and the grid untouched.
    if (selectedSort.value != sort) {
        selectedSort.value = sort
        listState.gridState.i(0)
    }
}
