package com.calvatec.app.shortvideo

/** The pay way the unlock endpoints take: the player holds the API's UNLOCK_PAY_WAY_* names already. */
object PayMethod {
    fun mapToApiPayMethod(unlockPayWay: String): String = unlockPayWay
}
