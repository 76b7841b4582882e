/*
 * Looks up the navigator through the app's entry point and switches to the profile tab with no
 * arguments.
 */
package com.calvatec.app.util

import unnamed.AppComponentImpl
import unnamed.BuildUtil
import unnamed.DeviceUtil
import unnamed.NavigatorEntryPoint
import unnamed.TabNavigator

/**
 * Each cast throws ClassCastException if the provider returns another type.
 */
internal suspend fun profileJump() {
    ((DeviceUtil.getEntryPoint(
        BuildUtil.appContext,
        NavigatorEntryPoint::class.java
    ) as AppComponentImpl).navigatorProvider.get() as TabNavigator).navigate("profile", null)
}
