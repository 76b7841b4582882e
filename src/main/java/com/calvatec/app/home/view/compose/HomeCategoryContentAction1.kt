/*
 * A callback that asks the category items to refresh when invoked.
 */
package com.calvatec.app.home.view.compose

import unnamed.CategoryItems

internal class HomeCategoryContentAction1(
    private val receiver: CategoryItems,
) : () -> Unit {
    override fun invoke() {
        receiver.refresh()
    }
}
