/*
 * Passes a chosen sort unchanged to the role filter use case.
 */
package com.calvatec.app.ai.viewmodel

import com.valvazo.playhouse.model.entity.newchat.RoleSort

internal suspend fun AiRoleSecondaryViewModel.selectSort(sort: RoleSort) {
    roleFilterUseCase.selectSort(sort)
}
