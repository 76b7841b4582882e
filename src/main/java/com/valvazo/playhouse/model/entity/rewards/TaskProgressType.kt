/*
 * Converts progress-type strings in JSON to the enum constants and back through a map keyed by
 * each constant's value, built once from entries. Unrecognised strings and tokens of any other
 * kind decode as UNKNOWN.
 */
package com.valvazo.playhouse.model.entity.rewards

import androidx.annotation.Keep
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

@JsonAdapter(TaskProgressType.Adapter::class, nullSafe = false)
@Keep
enum class TaskProgressType(val value: String) {
    COMMON("TASK_PROGRESS_TYPE_COMMON"),
    PROGRESS("TASK_PROGRESS_TYPE_PROGRESS"),
    UNKNOWN("");

    companion object {
        private val typesByValue = entries.associateBy { type -> type.value }
    }

    @Keep
    class Adapter : TypeAdapter<TaskProgressType>() {
        override fun read(reader: JsonReader): TaskProgressType {
            if (reader.peek() == JsonToken.STRING) {
                return typesByValue[reader.nextString()] ?: UNKNOWN
            }

            // Skipping consumes the token, including a JSON null that nullSafe false lets through,
            // so the reader stays aligned for the next field.
            reader.skipValue()
            return UNKNOWN
        }

        override fun write(writer: JsonWriter, value: TaskProgressType?) {
            writer.value(value?.value)
        }
    }
}
