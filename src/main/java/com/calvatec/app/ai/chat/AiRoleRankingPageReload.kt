/*
 * Asks the ranking view model to reload, passing no arguments.
 */
package com.calvatec.app.ai.chat

import unnamed.RoleRankingViewModel

private fun AiRoleRankingPageReload(viewModel: RoleRankingViewModel) {
    viewModel.reload()
}
