/*
 * Hands out and reclaims subscriber slots from a growable array, with all bookkeeping guarded by
 * the instance monitor. allocateSlot reuses or creates a slot, grows the array when it is full and
 * increments subscriptionCount. freeSlot decrements the count and resumes the continuations that
 * the slot hands back. The counter behind subscriptionCountFlow is created lazily and adjusted
 * outside the lock after each change; subclasses supply the slot and array factories.
 */
package flow.shared

import h8.v_2
import kotlin.coroutines.Continuation

internal abstract class SlotAllocatingFlow {

    var slots: Array<SharedFlowSlot?>? = null
        private set
    var subscriptionCount = 0
        private set
    private var nextIndex = 0
    private var countState: Configuration2? = null

    val subscriptionCountFlow: v_2<Int>
        get(){
            return synchronized(this) {
                countState ?: Configuration2(subscriptionCount).apply { countState = this }
            }
        }

    fun allocateSlot(): SharedFlowSlot {
        var allocatedSlot: SharedFlowSlot
        val configHolder: Configuration2?
        synchronized(this) {
            var slots: Array<SharedFlowSlot?>
            val existingSlots = this.slots
            if (existingSlots == null) {
                slots = createSlotArray(2)
                this.slots = slots
            } else {
                // When every slot is taken, the array doubles, for example from 2 to 4, so the
                // search below meets a free entry; existing slots keep their indexes.
                if (subscriptionCount >= existingSlots.size) {
                    val newSlots = existingSlots.copyOf(existingSlots.size * 2)
                    slots = newSlots
                    this.slots = newSlots
                } else {
                    slots = existingSlots
                }
            }
            // 从 nextIndex 开始循环查找，直到有槽位分配成功
            var index = this.nextIndex
            // The scan starts at nextIndex, wraps to 0 and creates missing slots lazily. It stops
            // at the first slot whose allocate accepts this flow, leaving nextIndex just past that
            // slot.
            do {
                var slot: SharedFlowSlot? = slots[index]
                if (slot == null) {
                    slot = createSlot()
                    slots[index] = slot
                }
                index++
                if (index >= slots.size) index = 0
                allocatedSlot = slot
            } while (!allocatedSlot.allocate(this))
            this.nextIndex = index

            this.subscriptionCount++
            configHolder = countState
        }
        configHolder?.adjustCount(1)
        return allocatedSlot
    }

    abstract fun createSlot(): SharedFlowSlot

    abstract fun createSlotArray(size: Int): Array<SharedFlowSlot?>

    fun freeSlot(slot: SharedFlowSlot) {
        val configHolder: Configuration2?
        val continuations: Array<Continuation<Unit>?>

        synchronized(this) {
            this.subscriptionCount--
            if (subscriptionCount == 0) {
                nextIndex = 0
            }
            configHolder = countState
            continuations = slot.freeAndCollect(this)

        }

        // Continuations are resumed after the lock is released, so resumed code never runs while
        // this monitor is held.
        for (continuation in continuations) {
            continuation?.resumeWith(Result.success(Unit))
        }
        configHolder?.adjustCount(-1)
    }
}
