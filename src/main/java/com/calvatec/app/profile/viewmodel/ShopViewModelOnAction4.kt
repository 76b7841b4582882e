/*
 * Asks the screen to close by sending ShopEvent.Close on events.
 */
package com.calvatec.app.profile.viewmodel

import unnamed.ShopEvent

internal suspend fun ShopViewModel.requestClose() {
    this.events.send(ShopEvent.Close)
}
