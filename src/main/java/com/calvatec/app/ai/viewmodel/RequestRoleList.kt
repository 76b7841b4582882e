/*
 * Loads the roles that match the keyword, with no role type filter.
 */
package com.calvatec.app.ai.viewmodel

internal suspend fun AiRoleListViewModel.requestRoleList(
    keyword: String
) {
    roleFilterUseCase.loadRoles(
        keyword = keyword,
        roleTypeIds = emptyList()
    )
}
