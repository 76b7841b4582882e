/*
 * Turns server card-type strings into enum constants through a Gson adapter, so unknown,
 * non-string or null values read as UNKOWN instead of failing.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

@Keep
@JsonAdapter(HomeCardType.Adapter::class, nullSafe = false)
enum class HomeCardType(val value: String) {
    BANNER("CARD_TYPE_BANNER_1"),
    BASE("CARD_TYPE_BASE_1"),
    TOP_SERIES("CARD_TYPE_TOP_SERIES"),
    DRAMA_TRAILERS("CARD_TYPE_DRAMA_TRAILERS"),
    CATEGORY("CARD_TYPE_CATEGORY"),
    DOUBLE_COLUMN("CARD_TYPE_DOUBLE_COLUMN"),
    MULTIPLE_COLUMN("CARD_TYPE_MULTIPLE_COLUMN"),
    ARTIST_RANK("CARD_TYPE_ARTIST_RANK"),
    TOP_PLACEHOLDER("DRAMA_HOME_TOP_PLACEHOLDER"),

    UNKOWN(""), // 未知类型, 用于处理未定义的枚举值
    ;

    companion object {
        /**
         * Maps each wire string to its constant and is built once: "CARD_TYPE_CATEGORY" gives
         * CATEGORY, while an unlisted string gives null.
         */
        private val typesByValue = entries.associateBy(HomeCardType::value)
    }

    @Keep
    class Adapter : TypeAdapter<HomeCardType>() {

        override fun read(reader: JsonReader): HomeCardType {
            // Because nullSafe is false, JSON null arrives here too; it is not a STRING token, so
            // it is skipped and read as UNKOWN.
            return if (reader.peek() == JsonToken.STRING) {
                typesByValue[reader.nextString()] ?: UNKOWN
            } else {
                // Consume and ignore value
                reader.skipValue()
                UNKOWN
            }
        }

        override fun write(writer: JsonWriter, type: HomeCardType?) {
            // A null type writes JSON null, and UNKOWN writes an empty string.
            writer.value(type?.value)
        }
    }

}
