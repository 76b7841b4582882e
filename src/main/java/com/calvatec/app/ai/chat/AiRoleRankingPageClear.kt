/*
 * Empties the ranking view model's items list directly, without starting a reload.
 */
package com.calvatec.app.ai.chat

import unnamed.RoleRankingViewModel

private fun AiRoleRankingPageClear(viewModel: RoleRankingViewModel) {
    viewModel.items.clear()
}
