/*
 * Play in-app update for the home screen: the update manager, and the install listener that is
 * registered while a flexible update downloads.
 */
package unnamed

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener

class AppUpdateChecker(val activity: Activity) {
    val updateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity)
    var installListener: InstallStateUpdatedListener? = null
}
