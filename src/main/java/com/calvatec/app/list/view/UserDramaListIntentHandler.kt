/*
 * Forwards a user intent unchanged to the store's dispatch. Nothing is filtered or transformed in
 * between.
 */
package com.calvatec.app.list.view

import com.calvatec.app.list.viewmodel.UserDramaListStore
import unnamed.UserDramaListIntent

/**
 * Passes a user intent to the list store.
 */
internal fun handleIntent(
    methodImplementationSessionState: UserDramaListStore,
    userDramaListIntent: UserDramaListIntent,
) {
    methodImplementationSessionState.dispatch(userDramaListIntent)
}
