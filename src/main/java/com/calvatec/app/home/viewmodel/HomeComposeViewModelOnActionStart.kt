/*
 * Private HomeViewModel extension that handles an action start by loading bgmController.
 */
package com.calvatec.app.home.viewmodel

private suspend fun HomeViewModel.onActionStart() {
    bgmController.load()
}
