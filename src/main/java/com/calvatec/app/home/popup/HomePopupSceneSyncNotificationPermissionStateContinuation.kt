/*
 * Holds the suspended state of syncNotificationPermissionState. On resume it stores the result in
 * resultLabel, sets the sign bit of resultState to mark the resumption, and calls
 * syncNotificationPermissionState again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvatec.app.home.popup

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

@DebugMetadata(
    c = "com.calvatec.app.home.popup.HomePopupScene",
    f = "HomePopupScene.kt",
    l = [109],
    m = "syncNotificationPermissionState",
)
internal class HomePopupSceneSyncNotificationPermissionStateContinuation(
    val scene: HomePopupScene,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var resultLabel: Any? = null
    var resultState: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        resultLabel = result.value
        resultState = resultState or Int.MIN_VALUE
        return scene.syncNotificationPermissionState(this)
    }
}
