/*
 * Decides whether the home screen should show the soft-update prompt, emitting at most one
 * PopupResult.SoftUpdate from a cold flow. It reads only the first config value and requires the
 * weak guide switch to be on and the strong one not on. It then throttles the prompt by comparing
 * the elapsed time with a stored last-shown timestamp.
 */
package com.calvatec.app.home.popup

import com.valvazo.common.util.AppUtils
import com.valvazo.playhouse.model.entity.popup.PopupEnumType
import com.calvatec.app.popup.PopupRequest as PopupResult
import com.calvatec.app.repository.AppConfigRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import storage.PreferenceStore
import popupcore.PopupUseCase
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes

class SoftUpdateHomePopupUseCase(
    private val appConfigRepository: AppConfigRepository
) : PopupUseCase {

    override val popupType: PopupEnumType = PopupEnumType.POPUP_SOFT_UPDATE_APP

    override fun resultFlow(): Flow<PopupResult> = flow {
        // Takes the current config snapshot only. A null config or a null upgrade guide ends the
        // flow without emitting anything.
        val appConfig = appConfigRepository.configFlow.first() ?: return@flow
        val upgradeGuide = appConfig.versionUpgradeGuidePopupResponse ?: return@flow

        // A strong guide set to true suppresses the soft prompt. The weak switch must be exactly
        // true, so a null weak switch also suppresses it.
        if (upgradeGuide.strongGuideSwitch == true || upgradeGuide.weakGuideSwitch != true) {
            return@flow
        }

        val lastShownTime = PreferenceStore.getLong(
            KEY_LAST_SOFT_UPDATE_SHOW_TIME,
            0L
        )

        val showInterval = if (AppUtils.isDebug()) {
            2.minutes
        } else {
            5.days
        }

        // A stored 0, which is also the default when the key is absent, means never shown.
        // Example: in a release build, shown 6 days ago gives 6 days > 5 days, so the prompt
        // shows; shown 3 days ago does not. The comparison is strict.
        val shouldShow = lastShownTime == 0L || (System.currentTimeMillis() - lastShownTime).milliseconds > showInterval

        if (!shouldShow) {
            return@flow
        }

        emit(PopupResult.SoftUpdate)
    }

    companion object {
        private const val KEY_LAST_SOFT_UPDATE_SHOW_TIME = "key_app_upgrade_soft_show_tem"
    }
}
