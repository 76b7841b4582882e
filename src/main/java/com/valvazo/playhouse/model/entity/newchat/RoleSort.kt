/*
 * Lists character sort orders, each pairing with the fixed string kept in apiValue, independent of
 * the constant's name.
 */
package com.valvazo.playhouse.model.entity.newchat

import androidx.annotation.Keep
import java.io.Serializable

@Keep
enum class RoleSort(val apiValue: String) : Serializable {
    MIXED("AI_CHAT_ENGINE_CHARACTER_SORT_TYPE_MIXED"),
    HOT("AI_CHAT_ENGINE_CHARACTER_SORT_TYPE_HOT"),
    LATEST("AI_CHAT_ENGINE_CHARACTER_SORT_TYPE_LATEST")
}
