/*
 * A task handed to the thread pool; failures are logged instead of lost in the Future.
 */
package unnamed

import android.util.Log

class SubmitTask(val task: Runnable, val id: Int) : Runnable {
    override fun run() {
        try {
            task.run()
        } catch (e: Throwable) {
            Log.w("ThreadPool", "task $id failed", e)
        }
    }
}
