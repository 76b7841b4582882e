/*
 * Decides whether to drop a Sentry transaction because of repeated failed HTTP client calls to one
 * CDN host, using error-message counts that live for the life of the process.
 * shouldDropTransaction picks the spans aimed at the host, reads each span's error message, and
 * counts a host-plus-message signature. The transaction is dropped only when every such span's
 * signature has already passed the threshold. The counters are shared through a concurrent map,
 * and no shown code ever resets them.
 */
package com.galrabex.androidktx.util

import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.LogUtils
import io.sentry.protocol.SentrySpan
import io.sentry.protocol.SentryTransaction
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

internal object Cdn2EventThrottler {
    private const val TARGET_HOST = "cdn2.media.example"
    private const val TXN_PREFIX = "TXN|"
    /**
     * A signature passes freely for its first 10 calls and is throttled from the 11th call on.
     */
    private const val THRESHOLD = 10

    /**
     * Maps each signature to its hit count and is safe for concurrent callers.
     */
    private val counters = ConcurrentHashMap<String, AtomicInteger>()

    // Looks in the span data first, then the span tags, then the transaction tags.
    private fun extractErrorMessage(span: SentrySpan, transaction: SentryTransaction): String? {
        (span.data?.get("error_message") as? String)?.trim()?.takeIf { it.isNotEmpty() }?.let { return@extractErrorMessage it }
        span.tags?.get("error_message")?.trim()?.takeIf { it.isNotEmpty() }?.let { return@extractErrorMessage it }
        transaction.tags?.get("error_message")?.trim()?.takeIf { it.isNotEmpty() }?.let { return@extractErrorMessage it }
        return null
    }

    /**
     * An unparsable URL gives a null host, and a null host never equals TARGET_HOST, so the result
     * is false.
     */
    private fun hostMatches(url: String): Boolean = try {
        url.toHttpUrlOrNull()?.host.equals(TARGET_HOST, ignoreCase = true)
    } catch (_: Exception) { false }

    private fun isCdn2Span(span: SentrySpan): Boolean {
        if (span.op != "http.client") return false

        // The parsed host is checked under both URL keys before falling back to a looser substring
        // match on the description.
        span.data?.let { data ->
            if ((data["url"] as? String)?.let { hostMatches(it) } == true) return true
            if ((data["http.url"] as? String)?.let { hostMatches(it) } == true) return true
        }

        return span.description?.contains(TARGET_HOST, ignoreCase = true) == true
    }

    private fun tickAndCheck(signature: String): Boolean {
        // Once a count reaches 10, this path returns true without incrementing, so the count stays
        // at 10. The increment path can pass 10 only when calls race.
        val existing = counters[signature]
        if (existing != null && existing.get() >= THRESHOLD) {
            if (AppUtils.isDebug()) LogUtils.appDebugInfo("SentryThrottle", "throttled signature=$signature count=${existing.get()}")
            return true
        }
        val newCount = counters.computeIfAbsent(signature) { AtomicInteger(0) }.incrementAndGet()
        if (newCount > THRESHOLD && AppUtils.isDebug()) {
            LogUtils.appDebugInfo("SentryThrottle", "throttled signature=$signature count=$newCount")
        }
        return newCount > THRESHOLD
    }

    fun shouldDropTransaction(transaction: SentryTransaction): Boolean {
        return try {
            val cdn2Spans = transaction.spans.filter { isCdn2Span(it) }
            if (cdn2Spans.isEmpty()) return false

            // Every span is counted, even after one has not reached the threshold.
            var allThrottled = true
            for (span in cdn2Spans) {
                val errorMsg = extractErrorMessage(span, transaction)
                // A span with no message keeps the whole transaction, even though spans earlier in
                // the list were already counted.
                if (errorMsg.isNullOrEmpty()) return false

                // A span with the message "timeout" is counted under
                // "TXN|cdn2.media.example|timeout".
                if (!tickAndCheck("$TXN_PREFIX$TARGET_HOST|$errorMsg")) allThrottled = false
            }
            allThrottled
        } catch (_: Throwable) {
            false
        }
    }
}
