/*
 * Clears the SKU info to undefined and sets the ad unlock info from the current entity of the SKU
 * panel. It then logs a showcase exposure event with the scene and drama id taken from the
 * recharge state.
 */
package com.calvatec.app.shortvideo.recharge

import com.calvatec.app.shortvideo.ShortVideoFragment
import unnamed.AnalyticsTracker
import unnamed.MutableValue
import unnamed.PlayerRechargeController
import unnamed.RechargeState
import unnamed.ServiceLocator
import unnamed.SkuInfoUndefine

internal suspend fun showcaseExposure(
    viewModel: PlayerRechargeViewModel,
    controller: PlayerRechargeController,
    rechargeState: MutableValue<RechargeState>,
) {
    viewModel.setSkuInfo(SkuInfoUndefine)
    controller.setAdvertisementUnlockInfo(controller.getSkuPanel()?.let {
        // The cast throws if the panel is not a ShortVideoFragment, while a null panel passes null
        // through.
        val fragment = it as ShortVideoFragment
        fragment.getUnlockInfo(fragment.getCurrentEntity())
    })
    reportShowCaseExposure(rechargeState)
}

private fun reportShowCaseExposure(rechargeState: MutableValue<RechargeState>) {
    val scene = rechargeState.value.showcaseExp.scene
    val tvShowId = rechargeState.value.showcaseExp.tvShowId
    ServiceLocator.jsonObjectOf(
        "showcase",
        scene
    ).apply {
        // A null show id is logged as the string "0".
        put("drama_id", tvShowId ?: "0")
    }.let { AnalyticsTracker.logEvent("sku_list_popup_show", it) }
}
