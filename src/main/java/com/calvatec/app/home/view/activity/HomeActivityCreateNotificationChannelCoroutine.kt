/*
 * Wraps a HomeActivity so that the suspend run call asks its view model to check for popups.
 */
package com.calvatec.app.home.view.activity

/**
 * 通知渠道创建协程
 */
private class HomeActivityCreateNotificationChannelCoroutine(
    private val activity: HomeActivity
) {
    suspend fun run() {
        val viewModel = activity.getViewModel()
        viewModel.checkPopup()
    }
}
