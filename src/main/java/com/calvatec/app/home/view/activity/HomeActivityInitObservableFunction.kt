/*
 * Adapts HomeActivity's static popup handler into a suspend function value, so each PopupResult
 * received is forwarded together with the held activity.
 */
package com.calvatec.app.home.view.activity

import com.calvatec.app.popup.PopupResult

private class HomeActivityInitObservableFunction(
    private val receiver: HomeActivity
) : suspend (PopupResult) -> Unit {

    override suspend fun invoke(result: PopupResult) {
        HomeActivity.handlePopupResultStatic(receiver, result)
    }
}
