/*
 * Forwards a server navigation target, tagged as coming from the shop banner.
 */
package com.calvatec.app.game

import unnamed.ServerNavigationTarget

internal suspend fun GameViewModel.requestServerNavigation(target: ServerNavigationTarget) {
    navigateFromServer(target, GameServerNavigationSource.SHOP_BANNER)
}
