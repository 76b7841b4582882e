/*
 * Result of the notification permission request: the view model gets the new state, and the
 * callback waiting in HomeActivity (if any) gets the answer.
 */
package com.calvatec.app.home.view.activity

import androidx.activity.result.ActivityResultCallback

class NotificationPermissionCallback(val activity: HomeActivity) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        activity.viewModel.setSystemPushEnabled(granted)
        activity.permissionCallback?.onResult(granted, true)
        activity.permissionCallback = null
    }
}
