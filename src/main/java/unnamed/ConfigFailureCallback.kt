/*
 * A failed app-config load: the load's callback still runs, so the home popups are not held up.
 */
package unnamed

import com.calvatec.app.home.view.activity.HomeActivity

class ConfigFailureCallback(
    val report: Boolean,
    val activity: HomeActivity,
    val callback: ConfigCallback,
    val id: Int
) : () -> Unit {
    override fun invoke() {
        callback.onLoaded(false)
    }
}
