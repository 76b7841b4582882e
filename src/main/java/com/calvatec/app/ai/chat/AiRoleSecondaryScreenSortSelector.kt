/*
 * Sort-choice callback that hands the chosen role sort unchanged to the view model's selectSort.
 */
package com.calvatec.app.ai.chat

import com.valvazo.playhouse.model.entity.newchat.RoleSort
import com.calvatec.app.ai.viewmodel.AiRoleSecondaryViewModel

private class AiRoleSecondaryScreenSortSelector(
    private val viewModel: AiRoleSecondaryViewModel,
) : (RoleSort) -> Unit {
    override fun invoke(sort: RoleSort) {
        viewModel.selectSort(sort)
    }
}
