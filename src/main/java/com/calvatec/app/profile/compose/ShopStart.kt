/*
 * Sends ShopStartEvent to the shop view model through its onEvent handler.
 */
package com.calvatec.app.profile.compose

import com.calvatec.app.profile.viewmodel.ShopViewModel
import unnamed.ShopStartEvent

private suspend fun startShop(shopViewModel: ShopViewModel) {
    shopViewModel.onEvent(
        ShopStartEvent,
    )
}
