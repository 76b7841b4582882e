/*
 * URL jump handler that ignores the URI and opens the login screen, passing the fixed string
 * prayer_checkin.
 */
package com.calvatec.app.util

import android.app.Activity
import android.net.Uri
import com.calvatec.app.login.LoginMainActivity

class LoginHandler : SRUrlJumper {
    override fun jump(activity: Activity, uri: Uri) {
        LoginMainActivity.startLoginMainActivity(activity, "prayer_checkin")
    }
}
