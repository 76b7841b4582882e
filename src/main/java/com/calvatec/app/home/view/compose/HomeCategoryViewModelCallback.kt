/*
 * A function object that forwards every category action it receives straight to the home view
 * model's handler.
 */
package com.calvatec.app.home.view.compose

import com.calvatec.app.home.viewmodel.HomeViewModel

import unnamed.CategoryAction

internal class HomeCategoryViewModelCallback(
    private val receiver: HomeViewModel,
) : (CategoryAction) -> Unit {
    override fun invoke(p1: CategoryAction) {
        receiver.onCategoryAction(p1)
    }
}
