/*
 * Posts work to the main thread after a delay.
 */
package unnamed

object HandlerUtil {
    fun postDelayed(runnable: Runnable, delayMs: Long) {
        Logger.mainHandler.postDelayed(runnable, delayMs)
    }
}
