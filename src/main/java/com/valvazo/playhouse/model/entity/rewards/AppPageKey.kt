/*
 * Maps page identifiers in JSON to enum constants through each constant's serialized name, so the
 * Kotlin names can differ from the wire strings.
 */
package com.valvazo.playhouse.model.entity.rewards

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from removing or renaming the constants whose annotations Gson reads by
 * reflection.
 */
@Keep
enum class AppPageKey {
    @SerializedName("APP_PAGE_KEY_UNSPECIFIC")
    UNSPECIFIC,

    @SerializedName("APP_PAGE_KEY_HOME")
    HOME,

    @SerializedName("APP_PAGE_KEY_AI_CHAT_LIST")
    AI_CHAT_LIST,

    @SerializedName("APP_PAGE_KEY_AI_CHAT_DIALOGUE")
    AI_CHAT_DIALOGUE,

    @SerializedName("APP_PAGE_KEY_DRAMA_PLAY")
    DRAMA_PLAY,

    @SerializedName("APP_PAGE_KEY_VERSE_PLAY")
    VERSE_PLAY,

    @SerializedName("APP_PAGE_KEY_FOR_YOU_PLAY")
    FOR_YOU_PLAY,

    @SerializedName("APP_PAGE_KEY_REWARD_TASK_CENTER")
    REWARD_TASK_CENTER
}
