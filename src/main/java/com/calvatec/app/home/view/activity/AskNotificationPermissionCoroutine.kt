/*
 * Only sends notificationSignal, which the HomeFlowCollector created with 2 receives.
 */
package com.calvatec.app.home.view.activity

internal suspend fun HomeActivity.askNotificationPermissionCoroutine() {
  viewModel.notificationSignal.send()
}
