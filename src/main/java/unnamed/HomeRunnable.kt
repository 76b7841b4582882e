/*
 * Posted steps of HomeActivity: 0 puts the bottom selection back on the page shown after the AI
 * chat screen was opened, 1 claims the daily VIP coin bonus, 3 asks for the notification
 * permission, 4 loads the app config (which then allows the start-up popups), 5 places the AI
 * chat overlay, 6 closes a community visit left in the background, 7 drops pending popups.
 */
package unnamed

import com.calvatec.app.home.view.activity.HomeActivity

class HomeRunnable(val activity: HomeActivity, val id: Int) : Runnable {
    override fun run() {
        if (activity.isDestroyed) return
        when (id) {
            0 -> {
                activity.skipTabEvent = true
                activity.binding.mainBottom.selectedItemId = ScreenDimensions.itemIdAt(
                    activity.binding.mainBottom, activity.lastTabIndex, app.ui.FeatureFlags.isCommunityEnabled()
                )
            }
            1 -> activity.viewModel.claimDailyBonus()
            3 -> activity.activityResultLauncher?.launch("android.permission.POST_NOTIFICATIONS")
            4 -> activity.fetchConfig(false)
            5 -> activity.updateIndicatorPosition()
            6 -> activity.reportCommunityLeave("background")
            7 -> activity.dismissPopups()
        }
    }
}
