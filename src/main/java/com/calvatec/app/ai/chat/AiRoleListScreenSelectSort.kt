/*
 * Forwards the chosen role sort to the view model's selectSort, without any check of its own.
 */
package com.calvatec.app.ai.chat

import com.valvazo.playhouse.model.entity.newchat.RoleSort
import com.calvatec.app.ai.viewmodel.AiRoleListViewModel

private fun AiRoleListScreenSelectSort(viewModel: AiRoleListViewModel, sort: RoleSort) {
    viewModel.selectSort(sort)
}
