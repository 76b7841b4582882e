/*
 * Wraps a chat send payload together with an onboarding receipt for Gson parsing.
 */
package com.calvatec.app.game.aichat

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.valvazo.playhouse.model.entity.newchat.NewChatSendMessageData

/**
 * Only onboardingReceipt also accepts a snake_case key, while conversation is matched by its own
 * name.
 */
@Keep
data class GameAiChatOnboardingSendData(
    val conversation: NewChatSendMessageData? = null,
    @SerializedName(value = "onboardingReceipt", alternate = ["onboarding_receipt"])
    val onboardingReceipt: GameAiChatOnboardingReceipt? = null,
)
