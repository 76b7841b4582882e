/*
 * Maps a list UI effect to one of two messages and shows it as a short toast.
 */
package com.calvatec.app.list.view

import com.calvatec.app.list.viewmodel.UserDramaListUiEffect
import unnamed.ToastPlugin

/**
 * Shows the message for a list UI effect: the deleted message for DELETED, the other message otherwise.
 */
internal suspend fun showUserDramaListEffect(
    effect: UserDramaListUiEffect,
    deletedMessage: String,
    otherMessage: String,
) {
    ToastPlugin.showShort(
        1,
        when (effect) {
            // Only DELETED picks the first message. Every other effect value uses otherMessage.
            UserDramaListUiEffect.DELETED -> deletedMessage
            else -> otherMessage
        }.format()
    )
}
