/*
 * Reads a task-type string into either a recognized TaskType or Unknown, so unexpected values from
 * the server never make parsing fail.
 */
package com.valvazo.playhouse.model.entity.rewards

import androidx.annotation.Keep
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Adapter treats unknown / malformed values as [Unknown].
 */
@Keep
@JsonAdapter(value = ParsedTaskType.Adapter::class, nullSafe = false)
sealed interface ParsedTaskType {
    /**
     * Result for any value the adapter could not map to a TaskType.
     */
    data object Unknown : ParsedTaskType

    @Keep
    class Adapter : TypeAdapter<ParsedTaskType>() {
        override fun write(writer: JsonWriter, value: ParsedTaskType?) {
            // The when is exhaustive over the sealed interface, so any new implementation needs
            // its own branch here.
            writer.value(
                when (value) {
                    is TaskType -> value.value
                    Unknown -> ""
                    null -> null
                }
            )
        }

        override fun read(reader: JsonReader): ParsedTaskType {
            // Because nullSafe is false, JSON null also lands here and becomes Unknown rather than
            // null.
            if (reader.peek() != JsonToken.STRING) {
                reader.skipValue()
                return Unknown
            }
            return TaskType.fromValue(reader.nextString()) ?: Unknown
        }
    }
}
