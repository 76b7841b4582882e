/*
 * The app's background executor for start-up reports and refreshes.
 */
package unnamed

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ThreadPool private constructor() {
    val executor: ExecutorService = Executors.newFixedThreadPool(2)

    fun execute(task: Runnable) = executor.execute(task)

    companion object {
        private val pool by lazy { ThreadPool() }

        @JvmStatic
        fun getInstance(): ThreadPool = pool
    }
}
