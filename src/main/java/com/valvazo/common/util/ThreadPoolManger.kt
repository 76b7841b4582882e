/*
 * Runs background work on one shared, lazily created thread pool that takes waiting tasks highest
 * priority first, and exposes the same pool as a coroutine dispatcher. Callers reach it through
 * getInstance or valvazoDispatcher. execute and submit wrap each task in PriorityRunnable, which
 * checks the priority range and catches task exceptions so a failing task does not kill its worker
 * thread. shutdown stops the pool for every user of the instance and of the dispatcher.
 */
package com.valvazo.common.util

import android.os.Looper
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlin.math.min

class ThreadPoolManger private constructor() {

    private val CUP_COUNT = Runtime.getRuntime().availableProcessors()
    /**
     * Sizes follow the CPU count. With 8 cores, min(7, 4) = 4 gives 9 threads; with 2 cores,
     * min(1, 4) = 1 is raised to 2, giving 5 threads.
     */
    private val CORE_POOL_SIZE = max(2, min(CUP_COUNT - 1, 4))
    private val MAXIMUM_POOL_SIZE = CORE_POOL_SIZE * 2 + 1
    private val KEEP_ALIVE: Long = 60L

    private val executorService: ExecutorService = ThreadPoolExecutor(
        // The priority queue has no bound, so the pool never grows past its core: the core is the
        // maximum, and idle threads still end (allowCoreThreadTimeOut below).
        MAXIMUM_POOL_SIZE,
        MAXIMUM_POOL_SIZE,
        KEEP_ALIVE, TimeUnit.SECONDS,
        // Queued tasks are ordered by descending priority value
        PriorityBlockingQueue(11, Comparator { r1, r2 ->
            val p1 = (r1 as? PriorityRunnable)?.priority ?: DEFAULT_PRIORITY
            val p2 = (r2 as? PriorityRunnable)?.priority ?: DEFAULT_PRIORITY
            // Tasks with equal priority have no fixed order in the queue, so they are not
            // guaranteed to run first-in first-out.
            p2.compareTo(p1)
        }),
        ValvazoThreadFactory(),
        SmartRejectPolicy()
    ).apply {
        allowCoreThreadTimeOut(true)
    }

    fun execute(task: Runnable) {
        // Uses priority 5, the same as DEFAULT_PRIORITY. A call with only a task binds to this
        // overload, not to the one with a default argument.
        executorService.execute(PriorityRunnable(5, task))
    }

    /**
     * Priority only matters for tasks that wait in the queue; while fewer threads than the pool
     * size exist, a new task starts a thread at once.
     */
    fun execute(task: Runnable, priority: Int = DEFAULT_PRIORITY) {
        executorService.execute(PriorityRunnable(priority, task))
    }

    fun getExecutorService(): ExecutorService = executorService

    fun getPoolStatus(): String {
        return with(executorService as ThreadPoolExecutor) {
            """
            Pool Size: $poolSize
            Active Count: $activeCount
            Completed Task Count: $completedTaskCount
            Queue Size: ${queue.size}
        """.trimIndent()
        }
    }

    fun shutdown() {
        if (!executorService.isShutdown) {
            executorService.shutdown()
            try {
                if (!executorService.awaitTermination(60, TimeUnit.SECONDS)) {
                    executorService.shutdownNow()
                }
            } catch (e: InterruptedException) {
                executorService.shutdownNow()
                // Restores the interrupt flag so the caller still sees the interruption.
                Thread.currentThread().interrupt()
            }
        }
    }

    fun submit(task: Runnable): Future<*> {
        // The executor wraps this in its own future task, so in the queue it ranks as
        // DEFAULT_PRIORITY. The future completes normally even if the task throws, because
        // PriorityRunnable catches Exception.
        return executorService.submit(
            PriorityRunnable(
                priority = DEFAULT_PRIORITY,
                task = task
            )
        )
    }

    companion object {
        const val MIN_PRIORITY = 1
        const val MAX_PRIORITY = 10
        const val DEFAULT_PRIORITY = MAX_PRIORITY / 2

        @Volatile
        private var instance: ThreadPoolManger? = null

        val valvazoDispatcher: CoroutineDispatcher by lazy {
            getInstance().getExecutorService().asCoroutineDispatcher()
        }

        fun getInstance(): ThreadPoolManger {
            // The volatile read skips the lock once the instance is set, and the second check
            // inside the lock stops two threads from each building a pool.
            return instance ?: synchronized(this) {
                instance ?: ThreadPoolManger().also { instance = it }
            }
        }
    }

    inner class PriorityRunnable(
        val priority: Int = ThreadPoolManger.DEFAULT_PRIORITY,
        private val task: Runnable
    ) : Runnable {
        init {
            // Throws IllegalArgumentException on the calling thread for a value outside 1..10,
            // before anything is queued.
            require(priority in MIN_PRIORITY..MAX_PRIORITY) {
                "Priority must be between 1 and 10"
            }
        }


        override fun run() {
            try {
                task.run()
            } catch (e: Exception) {
                e.printStackTrace()
                if (AppUtils.isDebug()) ToastUtils.showShort(e.message)
            }
        }
    }

    // Rejected tasks are dropped on the main thread and run by the caller elsewhere
    class SmartRejectPolicy : RejectedExecutionHandler {
        private val callerRunsPolicy = ThreadPoolExecutor.CallerRunsPolicy()
        private val discardPolicy = ThreadPoolExecutor.DiscardPolicy()

        override fun rejectedExecution(r: Runnable, executor: ThreadPoolExecutor) {
            if (Looper.getMainLooper().thread == Thread.currentThread()) {
                discardPolicy.rejectedExecution(r, executor)
            } else {
                callerRunsPolicy.rejectedExecution(r, executor)
            }
        }
    }

    inner class ValvazoThreadFactory : ThreadFactory {
        private val threadCount = AtomicInteger(0)

        override fun newThread(r: Runnable): Thread {
            // The counter never resets, so threads recreated after an idle timeout get new, higher
            // numbers.
            return Thread(r, "Valvazo-thread-${threadCount.getAndIncrement()}").apply {
                priority = Thread.NORM_PRIORITY
                isDaemon = false
            }
        }
    }
}
