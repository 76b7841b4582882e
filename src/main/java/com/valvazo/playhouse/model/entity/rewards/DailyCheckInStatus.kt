/*
 * Decodes a daily check-in status string into an enum through a custom Gson adapter that never
 * returns null on read and falls back to UNAVAILABLE.
 */
package com.valvazo.playhouse.model.entity.rewards

import androidx.annotation.Keep
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Adapter treats unknown / malformed values as [UNAVAILABLE].
 */
@Keep
@JsonAdapter(value = DailyCheckInStatus.Adapter::class, nullSafe = false)
enum class DailyCheckInStatus(val value: String) {
    CHECKED_IN("CHECK_IN_STATUS_CHECKED_IN"),
    AVAILABLE("CHECK_IN_STATUS_AVAILABLE"),
    UNAVAILABLE("CHECK_IN_STATUS_UNAVAILABLE");

    @Keep
    class Adapter : TypeAdapter<DailyCheckInStatus>() {
        /**
         * A null status is written as JSON null; otherwise its wire string is written.
         */
        override fun write(writer: JsonWriter, value: DailyCheckInStatus?) {
            writer.value(value?.value)
        }

        override fun read(reader: JsonReader): DailyCheckInStatus {
            // With nullSafe = false, JSON null also reaches this check, so null, numbers, arrays
            // or objects are skipped and read as UNAVAILABLE.
            if (reader.peek() != JsonToken.STRING) {
                reader.skipValue()
                return UNAVAILABLE
            }
            return statusesByValue[reader.nextString()] ?: UNAVAILABLE
        }
    }

    companion object {
        /**
         * Built once from entries; looking up an unlisted string returns null, which read turns
         * into UNAVAILABLE.
         */
        private val statusesByValue = entries.associateBy { it.value }
    }
}
