/*
 * Runs the home view model's notification guide sync as a suspending step.
 */
package com.calvatec.app.home.view.activity

internal class SyncNotificationGuideState(
    private val activity: HomeActivity,
) {
    suspend fun run() {
        val viewModel = activity.viewModel
        viewModel.notificationGuide.sync()
    }
}
