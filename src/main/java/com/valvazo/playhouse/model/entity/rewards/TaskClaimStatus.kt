/*
 * Maps claim-status strings from JSON onto the enum constants and back, using a lookup table built
 * once from each constant's value. Reading never fails: an unmatched string or a token of any
 * other kind becomes UNKNOWN.
 */
package com.valvazo.playhouse.model.entity.rewards

import androidx.annotation.Keep
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Because nullSafe is false, a JSON null reaches read, where it is not a string, so it is skipped
 * and decoded as UNKNOWN.
 */
@JsonAdapter(TaskClaimStatus.Adapter::class, nullSafe = false)
@Keep
enum class TaskClaimStatus(val value: String) {
    UNSPECIFIC("TASK_CLAIM_STATUS_UNSPECIFIC"),
    IN_PROGRESS("TASK_CLAIM_STATUS_INPROGRESS"),
    CAN_CLAIM("TASK_CLAIM_STATUS_CAN_CLAIM"),
    CLAIMED("TASK_CLAIM_STATUS_CLAIMED"),
    UNKNOWN("");

    companion object {
        private val statusesByValue = entries.associateBy { status -> status.value }
    }

    @Keep
    class Adapter : TypeAdapter<TaskClaimStatus>() {
        override fun read(reader: JsonReader): TaskClaimStatus {
            if (reader.peek() == JsonToken.STRING) {
                return statusesByValue[reader.nextString()] ?: UNKNOWN
            }

            reader.skipValue()
            return UNKNOWN
        }

        override fun write(writer: JsonWriter, value: TaskClaimStatus?) {
            // A null status writes JSON null, and any other status writes its value string.
            writer.value(value?.value)
        }
    }
}
