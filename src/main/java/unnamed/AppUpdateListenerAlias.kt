/*
 * Handles the in-app update info. The first query (mode 1) starts a flexible update when one is
 * available, with request code 6001, and completes it once downloaded; the query on resume
 * (mode 0) only completes an update that finished downloading meanwhile.
 */
package unnamed

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateListenerAlias(
    val checker: AppUpdateChecker,
    val activity: android.app.Activity,
    val mode: Int
) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        val manager = checker.updateManager
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            manager.completeUpdate()
            return
        }
        if (mode != 1 || info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE ||
            !info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
        ) return
        val listener = InstallStateUpdatedListener { state ->
            if (state.installStatus() == InstallStatus.DOWNLOADED) manager.completeUpdate()
        }
        checker.installListener = listener
        manager.registerListener(listener)
        manager.startUpdateFlowForResult(info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE), 6001)
    }
}
