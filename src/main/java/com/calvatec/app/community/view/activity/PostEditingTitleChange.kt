/*
 * Adapts the view model into a (String) -> Unit callback that forwards each new title to
 * onTitleChange.
 */
package com.calvatec.app.community.view.activity

import com.calvatec.app.community.viewmodel.CommunityPostViewModel

private class PostEditingTitleChange(private val viewModel: CommunityPostViewModel) : (String) -> Unit {
    override fun invoke(title: String) {
        viewModel.onTitleChange(title)
    }
}
