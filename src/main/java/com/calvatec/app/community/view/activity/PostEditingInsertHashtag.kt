/*
 * Adapts the view model into a no-argument callback that asks it to insert a hash at the cursor.
 */
package com.calvatec.app.community.view.activity

import com.calvatec.app.community.viewmodel.CommunityPostViewModel

private class PostEditingInsertHashtag(private val viewModel: CommunityPostViewModel) : () -> Unit {
    override fun invoke() { viewModel.insertHashAtCursor() }
}
