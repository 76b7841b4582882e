/*
 * Lists popup positions; each type string equals its constant's name.
 */
package com.calvatec.app.util

import androidx.annotation.Keep

@Keep
enum class PopupPosition(val type: String) {
    Profile("Profile"),
    RewardsTab("RewardsTab"),
    Player("Player"),
    Wallet("Wallet"),
    Home("Home"),
    ForYou("ForYou")

}
