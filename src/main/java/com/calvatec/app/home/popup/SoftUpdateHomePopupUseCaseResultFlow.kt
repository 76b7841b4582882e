/*
 * Emits ShowPopup at most once per collection, when remote config turns the soft upgrade prompt on
 * and the forced one off, and the minimum interval since the stored show time has passed. Missing
 * config or a missing guide ends the flow with no result.
 */
package com.calvatec.app.home.popup

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes

internal suspend fun FlowCollector<SoftUpdateHomePopupUseCase.Result>.collectSoftUpdate(
    useCase: SoftUpdateHomePopupUseCase,
) {
    // Only the first config value is read, so later config updates don't rerun this check.
    val configData = useCase.repository.configFlow.first() ?: return
    val guide = configData.versionUpgradeGuidePopupResponse ?: return
    // The soft popup is only shown when the forced upgrade is off and the soft one is on.
    if (guide.strongGuideSwitch == true || guide.weakGuideSwitch != true) {
        return
    }

    val lastShowAt = CompatUtils.getLong("key_app_upgrade_soft_show_tem", 0L)
    val minInterval = if (BuildUtil.isDebug()) {
        2.minutes
    } else {
        5.days
    }
    // A stored 0 means never shown. For example, a release build last shown 3 days ago is under 5
    // days, so nothing is emitted.
    val shouldShow = lastShowAt == 0L ||
        (System.currentTimeMillis() - lastShowAt).milliseconds > minInterval
    if (shouldShow) {
        emit(SoftUpdateHomePopupUseCase.Result.ShowPopup)
    }
}
