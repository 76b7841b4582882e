/*
 * Navigates to the "foryou" route with no arguments, using the router from the app-context entry
 * point.
 */
package com.calvatec.app.util

class ForyouJumper() {
    suspend operator fun invoke() {
        val context = BuildUtil.appContext
        DeviceUtil.getEntryPoint(context, RouteEntryPoint::class.java).router().navigate("foryou", null)
    }
}
