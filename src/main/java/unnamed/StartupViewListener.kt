/*
 * Once the start-up view is hidden, a popup waiting for it is shown.
 */
package unnamed

import com.calvatec.app.home.view.activity.HomeActivity

class StartupViewListener(val activity: HomeActivity, val id: Int) : () -> Unit {
    override fun invoke() {
        activity.showPendingPopup()
    }
}
