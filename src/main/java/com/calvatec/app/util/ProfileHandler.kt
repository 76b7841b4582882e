/*
 * Handles a jump by posting "profile" on the "HOME_JUMPTAB" bus channel, ignoring the uri.
 */
package com.calvatec.app.util

import android.app.Activity
import android.net.Uri

import com.jeremyliao.liveeventbus.LiveEventBus

class ProfileHandler: SRUrlJumper {
    override fun jump(activity: Activity, uri: Uri) {
        LiveEventBus.get<String>("HOME_JUMPTAB", String::class.java).post("profile")
    }
}
