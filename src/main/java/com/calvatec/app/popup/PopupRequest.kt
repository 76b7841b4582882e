/*
 * Models which popup, if any, is requested. NoPopup means no popup, and each popup type implements
 * PopupRequestItem with only the data it needs. Both interfaces are sealed, so a `when` over them
 * can be exhaustive.
 */
package com.calvatec.app.popup

import com.valvazo.playhouse.model.entity.RecommendVideoInfo
import com.valvazo.playhouse.model.entity.RegenerateGuideConfigItem
import com.calvatec.playervideo.lib.VideoEntity

sealed interface PopupRequest {
    data object NoPopup : PopupRequest {
        /**
         * Prints "None" instead of the data object's default "NoPopup".
         */
        override fun toString(): String {
            return "None"
        }
    }

    /**
     * Keeping NoPopup outside this interface lets functions accept only real popups.
     */
    sealed interface PopupRequestItem : PopupRequest
    data class SmallMemberUnlock(
        val entity: VideoEntity,
    ) : PopupRequestItem

    data class ContentRecommend(
        val config: RecommendVideoInfo,
        val dramaId: String,
    ) : PopupRequestItem

    data class PayRecommend(
        val config: RegenerateGuideConfigItem,
        val secondaryConfig: RegenerateGuideConfigItem?,
    ) : PopupRequestItem

    data object RewardCheckIn : PopupRequestItem

    data object AppStoreReview : PopupRequestItem

    data object ForceUpdate : PopupRequestItem

    data object SoftUpdate : PopupRequestItem

    data class NotificationGuide(
        val bonusAmount: Int,
        val exposureFrom: String,
    ) : PopupRequestItem
}
