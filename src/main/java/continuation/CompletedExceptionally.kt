/*
 * Records a completion that ended with an exception and tracks, in an atomic int flag, whether
 * that exception has been handled; makeHandled sets the flag.
 */
package continuation

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

public open class CompletedExceptionally(
    @JvmField val cause: Throwable,
    handled: Boolean = false
) {
    // Field name must match the one looked up by handledUpdater
    @Volatile
    private var `_handled$volatile` = if (handled) 1 else 0 // 0 - not handled, 1 - handled

    val handled: Boolean get() = `_handled$volatile` != 0

    /**
     * Compare-and-set from 0 to 1 returns true only for the first successful caller, so two
     * threads cannot both claim the exception.
     */
    fun makeHandled(): Boolean = handledUpdater.compareAndSet(this, 0, 1)

    override fun toString(): String = "${ClassNames.nameOf(this)}[$cause]"

    companion object {
        /**
         * One updater shared by all instances works directly on each instance's volatile int, with
         * no separate atomic object per instance.
         */
        val handledUpdater =
            AtomicIntegerFieldUpdater.newUpdater(CompletedExceptionally::class.java, "_handled\$volatile")
    }
}
