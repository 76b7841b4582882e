/*
 * Sends each failed chat ad preload to Sentry as an info message under the AD tag with the failure
 * reason and the load error message, which prints as null when no error is given.
 */
package com.calvatec.app.ai.activity

import com.google.android.gms.ads.LoadAdError
import com.calvatec.app.ad.PreloadFailure
import com.calvatec.app.ad.PreloadListener
import com.galrabex.androidktx.util.SentryManager

class ChatPreloadListener : PreloadListener {
    override fun onPreloadFailed(reason: PreloadFailure, error: LoadAdError?) {
        SentryManager.info("AD", "chat preload fail reason:$reason error:${error?.message}")
    }
}
