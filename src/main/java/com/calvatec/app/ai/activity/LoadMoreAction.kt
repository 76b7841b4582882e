/*
 * A callback that sets the view model's load-more flag to true on each call.
 */
package com.calvatec.app.ai.activity

import com.calvatec.app.ai.viewmodel.AiChatViewModel

class LoadMoreAction(private val viewModel: AiChatViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.setLoadMore(true)
    }


}
