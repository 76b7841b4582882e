/*
 * Handles a URL jump by routing to the reward page, ignoring both the activity and the URI.
 */
package com.calvatec.app.util

import android.app.Activity
import android.net.Uri
import app.ui.AppRouter

class RewardsHandler : SRUrlJumper {
    override fun jump(activity: Activity, uri: Uri) {
        AppRouter.navigate("/app/reward")
    }
}
