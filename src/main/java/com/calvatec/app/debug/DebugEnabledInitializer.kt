package com.calvatec.app.debug

import com.valvazo.common.util.AppUtils

/** Whether the debug page may open: only in a debug build (the app's debug flag). */
internal class DebugEnabledInitializer {
    operator fun invoke(): Boolean = AppUtils.isDebug()
}
