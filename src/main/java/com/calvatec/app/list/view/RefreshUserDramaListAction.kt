/*
 * Plain-function form of refreshUserDramaList that takes the view model as an argument.
 */
package com.calvatec.app.list.view

import unnamed.UserDramaListViewModel

/**
 * Refresh action for the given list.
 */
internal fun refreshUserDramaListAction(
    userDramaListViewModel: UserDramaListViewModel,
) {
    userDramaListViewModel.refreshUserDramaList()
}
