/*
 * Visibility callback that passes each Boolean to the view model's visibleFlow through l, with
 * null as the first argument.
 */
package com.calvatec.app.ai.chat

import com.calvatec.app.ai.viewmodel.AiRoleSecondaryViewModel

private class AiRoleSecondaryScreenVisibleSetter(
    private val viewModel: AiRoleSecondaryViewModel,
) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        viewModel.visibleFlow.l(null, visible)
    }
}
