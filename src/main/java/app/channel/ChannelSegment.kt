/*
 * One segment of a buffered channel's cell array. Each of SEGMENT_SIZE cells keeps an element and
 * a waiter-or-state marker, interleaved in a single atomic array. Cancellation enters through
 * onSlotCancelled: it CASes the cell's state to an interrupted marker, clears the element,
 * finishes the cell and hands any undelivered sent element to the channel's handler. These paths
 * require a non-null channel.
 */
package app.channel

import app.concurrent.Waiter
import app.coroutines.Segment
import app.coroutines.callUndeliveredElement
import kotlinx.coroutines.channels.BUFFERED
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.CHANNEL_CLOSED
import kotlinx.coroutines.channels.DONE_RCV
import kotlinx.coroutines.channels.INTERRUPTED_RCV
import kotlinx.coroutines.channels.INTERRUPTED_SEND
import kotlinx.coroutines.channels.RESUMING_BY_EB
import kotlinx.coroutines.channels.RESUMING_BY_RCV
import kotlinx.coroutines.channels.SEGMENT_SIZE
import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.coroutines.CoroutineContext

internal class ChannelSegment(
    id: Long,
    prev: ChannelSegment?,
    private val channel: BufferedChannel<*>?,
    cellsCount: Int
) : Segment<ChannelSegment>(id, prev, cellsCount) {
    private val getChannel: BufferedChannel<*> get() = channel!!

    /**
     * Cell i stores its element at slot 2i and its state at slot 2i+1; cell 3 uses slots 6 and 7.
     */
    private val slots = AtomicReferenceArray<Any?>(SEGMENT_SIZE * 2)
    override val numberOfSlots get() = SEGMENT_SIZE

    override fun onSlotCancelled(index: Int, cause: Throwable?, context: CoroutineContext) {
        // Indices at or above SEGMENT_SIZE denote a sender's cancellation: index SEGMENT_SIZE + 2
        // is a sender on cell 2, while index 2 is a receiver on cell 2.
        val isSender = (index >= SEGMENT_SIZE)
        val cellIndex = if (isSender) index - SEGMENT_SIZE else index
        // The element is read before the loop, so it can still be passed to the undelivered
        // handler after clearElement wipes the slot.
        val element = getElement(cellIndex)
        while (true) {
            val state = getWaiter(cellIndex)
            when {
                (state is Waiter) || (state is ReferrerInfo) -> {
                    // Only one racer's CAS can win; on failure the loop rereads the state and
                    // decides again.
                    if (casWaiter(cellIndex, state, cancelledState(isSender))) {
                        clearElement(cellIndex)
                        finishCell(cellIndex, !isSender)
                        if (isSender) getChannel.onUndeliveredElement?.callUndeliveredElement(element, context)
                        return
                    }
                }
                (state == INTERRUPTED_SEND) || (state == INTERRUPTED_RCV) -> {
                    clearElement(cellIndex)
                    if (isSender) getChannel.onUndeliveredElement?.callUndeliveredElement(element, context)
                    return
                }
                (state == RESUMING_BY_EB) || (state == RESUMING_BY_RCV) -> continue
                (state == DONE_RCV) || (state == BUFFERED) || (state == CHANNEL_CLOSED) -> return
                else -> error("unexpected state: $state")
            }
        }
    }

    private fun cancelledState(isSender: Boolean): Any =
        if (isSender) INTERRUPTED_SEND else INTERRUPTED_RCV

    private fun finishCell(index: Int, isReceiver: Boolean) {
        // Receivers wait until buffer expansion passes this cell's global index: segment 2, cell 5
        // gives 2 * SEGMENT_SIZE + 5.
        if (isReceiver) getChannel.waitExpandBufferCompletion(id * numberOfSlots + index)
        onCellFinished()
    }

    internal fun storeElement(index: Int, element: Any?) { setElement(index, element) }

    internal fun getElement(index: Int): Any? = slots.get(index * 2)

    internal fun setElement(index: Int, element: Any?) { slots.set(index * 2, element) }

    internal fun clearElement(index: Int) { setElement(index, null) }

    /**
     * Returns the element and empties its slot, so the same cell never hands out its element
     * twice.
     */
    inline fun takeElement(index: Int): Any? {
        val element = getElement(index)
        clearElement(index)
        return element
    }

    internal fun getWaiter(index: Int): Any? = slots.get(index * 2 + 1)

    internal fun setWaiter(index: Int, value: Any?) { slots.set(index * 2 + 1, value) }

    internal fun casWaiter(index: Int, from: Any?, to: Any?): Boolean =
        slots.compareAndSet(index * 2 + 1, from, to)

    internal fun getAndSetWaiter(index: Int, value: Any?): Any? =
        slots.getAndSet(index * 2 + 1, value)
}
