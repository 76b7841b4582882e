/*
 * Passes the chosen sort order on to the role filter use case.
 */
package com.calvatec.app.ai.viewmodel

import com.valvazo.playhouse.model.entity.newchat.RoleSort

internal suspend fun AiRoleListViewModel.selectSort(
    sort: RoleSort
) {
    roleFilterUseCase.updateSort(sort)
}
