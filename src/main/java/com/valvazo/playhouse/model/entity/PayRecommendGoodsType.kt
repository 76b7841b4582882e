/*
 * Turns the backend's goods type strings into enum constants through a Gson adapter that never
 * throws on odd input. A missing or empty string becomes UNSPECIFIED, and an unrecognized string
 * becomes UNKNOWN. A JSON token that is not a string also becomes UNSPECIFIED.
 */
package com.valvazo.playhouse.model.entity

import androidx.annotation.Keep
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * With nullSafe = false, a JSON null reaches Adapter.read, where it is skipped and yields
 * UNSPECIFIED instead of a null field.
 */
@JsonAdapter(PayRecommendGoodsType.Adapter::class, nullSafe = false)
@Keep
enum class PayRecommendGoodsType(val value: String){
    UNSPECIFIED("RECHARGE_GUIDE_GOODS_TYPE_UNSPECIFIED"),
    COIN("RECHARGE_GUIDE_GOODS_TYPE_COIN"),
    SUBSCRIPTION("RECHARGE_GUIDE_GOODS_TYPE_SUBSCRIPTION"),
    SMALL_MEMBER_SUBSCRIPTION("RECHARGE_GUIDE_GOODS_TYPE_SMALL_MEMBER_SUBSCRIPTION"),
    SUBSCRIPTION_UPGRADE("RECHARGE_GUIDE_GOODS_TYPE_SUBSCRIPTION_UPGRADE"),
    UNKNOWN("");

    companion object {
        // 去掉 UNKNOWN，构造只读索引 Map
        private val byValue = values()
            .filter { it != UNKNOWN }
            .associateBy { it.value }

        /** 用后端原始字符串安全转换，缺失映到 UNSPECIFIED，未知映到 UNKNOWN */
        fun fromRaw(raw: String?): PayRecommendGoodsType =
            if (raw.isNullOrEmpty()) UNSPECIFIED else byValue[raw] ?: UNKNOWN
    }

    /**
     * Only the small-member and upgrade constants count; plain SUBSCRIPTION and COIN return false.
     */
    fun isSubscriptionProduct():Boolean{
      return this == SMALL_MEMBER_SUBSCRIPTION || this == SUBSCRIPTION_UPGRADE
    }

    @Keep
    class Adapter : TypeAdapter<PayRecommendGoodsType>() {
        /**
         * Writes the backend string, so a value read by this adapter writes back unchanged.
         */
        override fun write(out: JsonWriter, value: PayRecommendGoodsType?) {
            if (value == null) out.nullValue() else out.value(value.value)
        }

        /**
         * For example, "RECHARGE_GUIDE_GOODS_TYPE_COIN" gives COIN, "OTHER" gives UNKNOWN, and the
         * number 3 gives UNSPECIFIED.
         */
        override fun read(jr: JsonReader): PayRecommendGoodsType {
            return if (jr.peek() == JsonToken.STRING) {
                fromRaw(jr.nextString())
            } else {
                // Skipping consumes the unexpected token so the reader stays aligned for the next
                // field.
                jr.skipValue()
                UNSPECIFIED
            }
        }
    }
}
