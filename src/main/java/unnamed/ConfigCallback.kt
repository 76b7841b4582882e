/*
 * End of one app-config load started by HomeActivity.fetchConfig: only the newest load counts.
 * The idle tasks learn that the config is there, and the home popups are checked (the first load
 * of the screen as its initial entry).
 */
package unnamed

import com.calvatec.app.home.view.activity.HomeActivity

class ConfigCallback(val requestId: Int, val activity: HomeActivity, val fromResume: Boolean) {
    fun onLoaded(success: Boolean) {
        if (requestId != activity.loadRequestId || activity.isDestroyed) return
        activity.homeLifecycleObserver?.setAppConfigReady(success)
        if (!fromResume) {
            activity.pendingPopupCheck = true
            activity.initialEntry = requestId == 1
        }
        activity.checkHomePopup()
    }
}
