package com.calvatec.app.home.idle

import android.os.Handler
import android.os.Looper
import android.util.Log

/**
 * Start-up work queued by stage so that it stays off the first frame. IDLE tasks run the first
 * time the main queue goes idle; AFTER_FIRST_FRAME and AFTER_FULLY_DRAWN tasks wait in their
 * queues until HomeActivity reports its first frame and flushes them. A task posted to a stage
 * that was already flushed runs at once (after its delay).
 */
object IdleTaskDispatcher {
    enum class Stage { IDLE, AFTER_FIRST_FRAME, AFTER_FULLY_DRAWN }

    class Task(val name: String, val block: Runnable, val flush: Boolean, val delayMs: Long)

    /** One queue per stage, in Stage order; callers lock a queue while flushing it. */
    @JvmField
    val stageQueues: List<ArrayList<Task>> = Stage.values().map { ArrayList<Task>() }

    /** Set once the AFTER_FIRST_FRAME queue has been flushed. */
    @Volatile
    @JvmField
    var idleFlushed = false

    /** Set once the AFTER_FULLY_DRAWN queue has been flushed. */
    @Volatile
    @JvmField
    var lateFlushed = false

    @Volatile
    private var idleStageFlushed = false
    private val handler = Handler(Looper.getMainLooper())

    fun post(stage: Stage, name: String, block: () -> Unit) = schedule(stage, name, Runnable(block), false, 0L)

    /** Like post; the task is meant to flush pending data (a batch of events) when it runs. */
    fun postFlush(stage: Stage, name: String, block: () -> Unit) = schedule(stage, name, Runnable(block), true, 0L)

    fun postDelayed(stage: Stage, name: String, delayMs: Long, block: () -> Unit) =
        schedule(stage, name, Runnable(block), false, delayMs)

    fun schedule(stage: Stage, name: String, block: Runnable, flush: Boolean, delayMs: Long) {
        val task = Task(name, block, flush, delayMs)
        val queue = stageQueues[stage.ordinal]
        val runNow = synchronized(queue) {
            val flushed = when (stage) {
                Stage.IDLE -> idleStageFlushed
                Stage.AFTER_FIRST_FRAME -> idleFlushed
                Stage.AFTER_FULLY_DRAWN -> lateFlushed
            }
            if (!flushed) queue.add(task)
            flushed
        }
        if (runNow) {
            run(task)
        } else if (stage == Stage.IDLE) {
            // The idle queue is flushed the first time the main thread has nothing else to do.
            handler.post {
                Looper.myQueue().addIdleHandler {
                    synchronized(queue) {
                        if (!idleStageFlushed) {
                            idleStageFlushed = true
                            flush(queue)
                        }
                    }
                    false
                }
            }
        }
    }

    /** Runs and removes every task of the queue; the caller holds the queue's lock. */
    fun flush(queue: ArrayList<Task>) {
        val tasks = ArrayList(queue)
        queue.clear()
        tasks.forEach { run(it) }
    }

    private fun run(task: Task) {
        val safe = Runnable {
            try {
                task.block.run()
            } catch (e: Throwable) {
                Log.w("IdleTaskDispatcher", "task ${task.name} failed", e)
            }
        }
        if (task.delayMs > 0L) handler.postDelayed(safe, task.delayMs) else handler.post(safe)
    }
}
