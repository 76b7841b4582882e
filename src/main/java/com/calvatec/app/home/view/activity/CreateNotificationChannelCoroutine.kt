/*
 * Sends the same notificationSignal as askNotificationPermissionCoroutine, so both reach one
 * collector.
 */
package com.calvatec.app.home.view.activity

internal suspend fun HomeActivity.createNotificationChannelCoroutine() {
  viewModel.notificationSignal.send()
}
