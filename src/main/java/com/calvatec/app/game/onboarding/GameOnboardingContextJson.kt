/*
 * Holds an onboarding context read from JSON with snake_case keys, linking a card pack, game
 * character, AI chat session with its opening messages, a task or its notification, and a check-in
 * activity; every field is nullable and defaults to null, so any subset may be present.
 */
package com.calvatec.app.game.onboarding

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
internal data class GameOnboardingContextJson(
  @SerializedName("card_pack_id") val cardPackId: String? = null,
  @SerializedName("card_pack_key") val cardPackKey: String? = null,
  @SerializedName("game_character_id") val gameCharacterId: String? = null,
  @SerializedName("ai_chat_character_card_id") val aiChatCharacterCardId: String? = null,
  @SerializedName("ai_chat_session_id") val aiChatSessionId: String? = null,
  @SerializedName("ai_chat_character_name") val aiChatCharacterName: String? = null,
  @SerializedName("ai_chat_character_avatar_url") val aiChatCharacterAvatarUrl: String? = null,
  @SerializedName("ai_chat_opening_messages") val aiChatOpeningMessages: List<GameOnboardingOpeningMessageJson>? = null,
  @SerializedName("task_id") val taskId: String? = null,
  @SerializedName("task_notification_id") val taskNotificationId: String? = null,
  @SerializedName("check_in_activity_id") val checkInActivityId: String? = null,
  @SerializedName("check_in_claimed_day_count") val checkInClaimedDayCount: Int? = null,
)
