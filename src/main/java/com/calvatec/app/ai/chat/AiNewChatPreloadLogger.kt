/*
 * Logs failed ad preloads for the new chat screen to Sentry at info level under "AD", with the
 * reason and the load error message; a missing error is printed as "null".
 */
package com.calvatec.app.ai.chat

import com.google.android.gms.ads.LoadAdError
import com.calvatec.app.ad.PreloadFailure
import com.calvatec.app.ad.PreloadListener
import com.galrabex.androidktx.util.SentryManager

class AiNewChatPreloadLogger : PreloadListener {
    override fun onPreloadFailed(reason: PreloadFailure, e: LoadAdError?) {
        SentryManager.info("AD", "new chat preload fail reason:" + reason + " error:" + e?.message)
    }
}
