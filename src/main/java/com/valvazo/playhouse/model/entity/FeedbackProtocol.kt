/*
 * Defines the two protocol version numbers and checks numeric IDs.
 */
package com.valvazo.playhouse.model.entity

object FeedbackProtocol {
    const val LEGACY_VERSION: Int = 1
    const val VERSION: Int = 2

    /**
     * "42" passes; "042", "0", "" and null fail.
     */
    fun isId(id: String?): Boolean = id?.matches(Regex("[1-9][0-9]*")) == true

    /**
     * Null or any unknown version maps to legacy 1.
     */
    fun existingConversationVersion(version: Int?): Int = when (version) {
        VERSION -> VERSION
        else -> LEGACY_VERSION
    }
}
