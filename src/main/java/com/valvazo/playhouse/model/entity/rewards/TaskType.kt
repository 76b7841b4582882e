/*
 * Lists the known reward task types with their wire strings and decodes them strictly. Reading
 * goes through ParsedTaskType's adapter, and only a result that is a TaskType is accepted, so
 * anything else fails the parse instead of falling back to a default constant. fromValue gives
 * other code in the module the same string lookup and returns null when nothing matches.
 */
package com.valvazo.playhouse.model.entity.rewards

import androidx.annotation.Keep
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * nullSafe keeps its default here, so Gson handles JSON null itself, yielding a null field on read
 * and writing null, without calling this adapter.
 */
@JsonAdapter(TaskType.Adapter::class)
@Keep
enum class TaskType(val value: String) : ParsedTaskType {
    FOLLOW_SOCIAL_FB("TASK_TYPE_FOLLOW_SOCIAL_FB"),
    FOLLOW_SOCIAL_TT("TASK_TYPE_FOLLOW_SOCIAL_TT"),
    FOLLOW_SOCIAL_YT("TASK_TYPE_FOLLOW_SOCIAL_YT"),
    FOLLOW_SOCIAL_IG("TASK_TYPE_FOLLOW_SOCIAL_IG"),
    FOLLOW_SOCIAL_X("TASK_TYPE_FOLLOW_SOCIAL_X"),
    LOGIN_WITH_THIRD_PARTY("TASK_TYPE_LOGIN_WITH_THIRD_PARTY"),
    WATCH_EPISODES("TASK_TYPE_WATCH_EPISODES"),
    WATCH_DRAMAS("TASK_TYPE_WATCH_DRAMAS"),
    VIEW_DURATION("TASK_TYPE_VIEW_DURATION"),
    WATCH_FOR_YOU("TASK_TYPE_WATCH_FOR_YOU"),
    WATCH_ADS("TASK_TYPE_WATCH_ADS"),
    TOPUP("TASK_TYPE_TOPUP"),
    RATING("TASK_TYPE_RATING"),
    BIND_EMAIL("TASK_TYPE_BIND_EMAIL"),
    TURN_ON_NOTIFICATION("TASK_TYPE_TURN_ON_NOTIFICATION"),
    CHECKIN("TASK_TYPE_CHECKIN"),
    WATCH_COMMUNITY_VIDEO_DURATION("TASK_TYPE_WATCH_COMMUNITY_VIDEO_DURATION"),
    AI_CHAT_DIALOGUE("TASK_TYPE_AI_CHAT_DIALOGUE"),
    COMPLETE_GAME_CHAPTER("TASK_TYPE_COMPLETE_GAME_CHAPTER"),
    COMPLETE_GAME_CHAPTER_DAILY("TASK_TYPE_COMPLETE_GAME_CHAPTER_DAILY");

    companion object {
        private val typesByValue = entries.associateBy { type -> type.value }

        internal fun fromValue(value: String): TaskType? = typesByValue[value]
    }

    @Keep
    class Adapter : TypeAdapter<TaskType>() {
        private val parsedAdapter = ParsedTaskType.Adapter()

        override fun read(reader: JsonReader): TaskType {
            // A null or non-TaskType result from the delegate raises JsonParseException.
            return parsedAdapter.read(reader) as? TaskType
                ?: throw JsonParseException("Expected a known reward task type")
        }

        override fun write(writer: JsonWriter, value: TaskType?) {
            writer.value(value?.value)
        }
    }
}
