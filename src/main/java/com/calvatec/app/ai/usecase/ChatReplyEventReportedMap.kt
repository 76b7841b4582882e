/*
 * Holds a string-to-string map capped in size, evicting its eldest entry after each insert that
 * pushes it past the limit.
 */
package com.calvatec.app.ai.usecase

import java.util.LinkedHashMap

/**
 * With accessOrder true, reads refresh entries, so eviction drops the least recently used key.
 */
class ChatReplyEventReportedMap(initialCapacity: Int, loadFactor: Float, accessOrder: Boolean) :
    LinkedHashMap<String, String>(initialCapacity, loadFactor, accessOrder) {
    // Drops the eldest entry once more than 1024 are held
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>): Boolean = size > 1024
}
