/*
 * Emits Unit on bgmController.events first; load runs only after emit returns.
 */
package com.calvatec.app.home.viewmodel

private suspend fun HomeViewModel.onActionState() {
    bgmController.events.emit(Unit)
    bgmController.load()
}
