package com.calvatec.app.game.onboarding

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** 온보딩 오프닝 메시지 한 줄(JSON). */
@Keep
data class GameOnboardingOpeningMessageJson(
    @SerializedName("message_role") val messageRole: String = "",
    @SerializedName("content") val content: String = "",
    @SerializedName("created_at_unix_second") val createdAtUnixSecond: Long = 0L,
)
