/*
 * A no-argument callback that triggers a refresh of the given category items.
 */
package com.calvatec.app.home.view.compose

import unnamed.CategoryItems

internal class HomeCategoryContentAction2(
    private val receiver: CategoryItems,
) : () -> Unit {
    override fun invoke() {
        receiver.refresh()
    }
}
