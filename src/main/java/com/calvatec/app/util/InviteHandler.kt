/*
 * URL jump handler that ignores the URI and starts InviteActivity from the given activity.
 */
package com.calvatec.app.util

import android.app.Activity
import android.net.Uri
import com.calvatec.app.profile.activity.InviteActivity

class InviteHandler : SRUrlJumper {
    override fun jump(activity: Activity, uri: Uri) {
        InviteActivity.start(activity)
    }
}
