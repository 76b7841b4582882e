/*
 * Extension that starts a list refresh through the view model's refresh.
 */
package com.calvatec.app.list.view

import unnamed.UserDramaListViewModel

/**
 * Starts a refresh of the list.
 */
internal fun UserDramaListViewModel.refreshUserDramaList() {
    refresh()
}
