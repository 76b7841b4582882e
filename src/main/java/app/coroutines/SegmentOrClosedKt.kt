/*
 * Helpers that test an Any by identity against SegmentSentinel.closed(), treating any other value
 * as a Segment.
 */
package app.coroutines

internal inline fun Any.identity(): Any = this

internal inline fun Any.requireSegment(): Segment {
    if (this === SegmentSentinel.closed()) throw IllegalStateException("Does not contain segment")
    return this as Segment
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun Any.isSentinel(): Boolean = this === SegmentSentinel.closed()
