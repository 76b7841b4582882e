/*
 * URL jump handler that ignores the URI and posts "foryou" on the HOME_JUMPTAB event bus.
 */
package com.calvatec.app.util

import android.app.Activity
import android.net.Uri
import com.jeremyliao.liveeventbus.LiveEventBus

class ForyouHandler : SRUrlJumper {
    override fun jump(activity: Activity, uri: Uri) {
        LiveEventBus.get("HOME_JUMPTAB", String::class.java).post("foryou")
    }
}
