/*
 * Emits a force-update request only when the first app config value carries a version upgrade
 * guide whose strong guide switch is true; a missing config, response or switch ends the flow
 * without emitting.
 */
package com.calvatec.app.home.popup

import com.valvazo.playhouse.model.entity.popup.PopupEnumType
import com.calvatec.app.popup.PopupRequest
import com.calvatec.app.repository.AppConfigRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import popupcore.PopupUseCase

class ForceUpdateHomePopupUseCase(
    private val appConfigRepository: AppConfigRepository,
) : PopupUseCase {
    override val popupType: PopupEnumType = PopupEnumType.POPUP_UPDATE_APP

    /**
     * Only the first config value is read per collection, so later config changes need a new
     * collection.
     */
    override fun resultFlow(): Flow<PopupRequest?> =
        flow {
            val strongGuideSwitch = appConfigRepository.configFlow
                .first()
                ?.versionUpgradeGuidePopupResponse
                ?.strongGuideSwitch
                ?: return@flow
            if (strongGuideSwitch != true) {
                return@flow
            }
            emit(PopupRequest.ForceUpdate)
        }
}
