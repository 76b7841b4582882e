/*
 * Runs a callback as a Runnable.
 */
package unnamed

class RunnableTask(val callback: Runnable, val id: Int) : Runnable {
    override fun run() = callback.run()
}
