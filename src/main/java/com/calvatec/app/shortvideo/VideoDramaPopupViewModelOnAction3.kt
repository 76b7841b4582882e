/*
 * Emits a purchase scene event for the unlock info, using an empty scene name when it has none.
 */
package com.calvatec.app.shortvideo

import com.valvazo.playhouse.model.entity.Dramas
import unnamed.PurchaseSceneEvent

internal suspend fun VideoDramaPopupViewModel.onActionScene(info: Dramas.DramaUnlockPurchaseInfo) {
    uiEvents.emit(PurchaseSceneEvent(info.scene ?: ""))
}
