/*
 * Pairs a tracked recharge way string, defaulting to googlepay, with an exposure version.
 */
package com.calvatec.app.util

data class RechargeTrackWay(
    val value: String? = "googlepay",
    val exposureVersion: Int = 0
)
