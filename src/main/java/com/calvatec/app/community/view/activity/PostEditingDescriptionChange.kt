/*
 * Adapts the view model into a (TextFieldValue) -> Unit callback, passing the whole value,
 * including selection, to onDescriptionChange.
 */
package com.calvatec.app.community.view.activity

import androidx.compose.ui.text.input.TextFieldValue
import com.calvatec.app.community.viewmodel.CommunityPostViewModel

private class PostEditingDescriptionChange(private val viewModel: CommunityPostViewModel) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) {
        viewModel.onDescriptionChange(value)
    }
}
