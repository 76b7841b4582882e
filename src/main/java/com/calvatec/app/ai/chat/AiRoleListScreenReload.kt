/*
 * Asks the role list view model to reload, passing no arguments.
 */
package com.calvatec.app.ai.chat

import com.calvatec.app.ai.viewmodel.AiRoleListViewModel

private fun AiRoleListScreenReload(viewModel: AiRoleListViewModel) {
    viewModel.reload()
}
