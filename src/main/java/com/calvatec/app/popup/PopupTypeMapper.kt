/*
 * Maps each PopupRequestItem to its PopupEnumType, one to one; NoPopup cannot reach this mapping
 * because the receiver type excludes it.
 */
package com.calvatec.app.popup

import com.valvazo.playhouse.model.entity.popup.PopupEnumType

/**
 * With no else branch, adding a PopupRequestItem subtype breaks compilation until it is mapped
 * here.
 */
fun PopupRequest.PopupRequestItem.toPopupEnumType(): PopupEnumType = when (this) {
    // Data objects match by equality; data classes need `is`.
    PopupRequest.ForceUpdate -> PopupEnumType.POPUP_UPDATE_APP
    PopupRequest.SoftUpdate -> PopupEnumType.POPUP_SOFT_UPDATE_APP
    is PopupRequest.NotificationGuide -> PopupEnumType.POPUP_NOTIFICATION_GUIDE
    PopupRequest.AppStoreReview -> PopupEnumType.POPUP_APP_STORE_REVIEW
    PopupRequest.RewardCheckIn -> PopupEnumType.POPUP_REWARD_CHECK_IN
    is PopupRequest.ContentRecommend -> PopupEnumType.POPUP_VIDEO_CONTENT_RECOMMEND
    is PopupRequest.PayRecommend -> PopupEnumType.POPUP_PAY_RECOMMEND
    is PopupRequest.SmallMemberUnlock -> PopupEnumType.POPUP_SMALL_MEMBER_UNLOCK
}
