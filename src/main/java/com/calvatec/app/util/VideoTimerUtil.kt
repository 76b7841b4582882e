/*
 * Starts a shared countdown that calls TimerCallback.onTick on the main thread once an episode has
 * been timed for 5000 ms. startTimer accepts an epId only if it is not already in epMap, then
 * start launches an IO coroutine that checks the elapsed time once a second. pause cancels the
 * coroutine and keeps the elapsed time in pausedTime, so the next start resumes from it. reset
 * cancels the coroutine and sets pausedTime back to zero.
 */
package com.calvatec.app.util

import com.valvazo.common.util.LogUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import callback.TimerCallback
import java.util.concurrent.ConcurrentHashMap

object VideoTimerUtil {
    private const val TAG = "VideoTimer"
    /**
     * Set back by pausedTime on each start, so the current time minus startTime is the total time
     * counted, including any time before a pause.
     */
    private var startTime = 0L
    private var pausedTime: Long = 0L // 暂停时记录已消耗的时间

    // 定义定时器的协程任务
    private var timerJob: Job? = null
    /**
     * Keys are the epIds being counted and the values are unused empty strings. Both pause and
     * reset clear it.
     */
    private val epMap = ConcurrentHashMap<String, String>()

    /**
     * 暂停计时器
     */
    private fun pause() {
        // 停止当前的定时器任务
        epMap.clear()
        LogUtils.appDebugInfo(TAG, "reset...")
        timerJob?.cancel()
        // Nulled here so that the next start skips reset and keeps pausedTime. reset leaves
        // timerJob set, so every later start calls reset and counts from zero.
        timerJob = null
        // 记录当前已消耗的时间
        pausedTime = System.currentTimeMillis() - startTime
    }

    /**
     * 重置计时器
     */
    fun reset() {
        // 停止当前的定时器任务
        epMap.clear()
        LogUtils.appDebugInfo(TAG, "reset...")
        timerJob?.cancel()
        pausedTime = 0L
    }

    // 启动计时器（协程版本）
    private fun start(epId: String,index: Int, action: TimerCallback?) {
        // 如果计时器已在运行，先停止它
        if (timerJob != null) {
            reset()
        }
        // 记录新的开始时间
        startTime = System.currentTimeMillis() - pausedTime

        // 启动一个协程计时器
        timerJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                while (isActive) {  // 检查协程是否还活跃
                    val currentTime = System.currentTimeMillis()
                    val elapsedTime = currentTime - startTime
                    LogUtils.appDebugInfo(
                        TAG,
                        "start epId:$epId time:${elapsedTime}"
                    )
                    // The check runs once at launch and then after each 1 s delay. From zero it
                    // fires on the sixth check, about 5 s in. After a pause at 3200 ms it fires on
                    // the third check (3200, 4200, 5200), about 2 s later.
                    if (elapsedTime >= 5000) {  // 5s（5000ms）后触发事件
                        withContext(Dispatchers.Main) {
                            action?.onTick(epId,index)
                        }
                        removeEp(epId)
                        reset()
                        break // 停止协程
                    }
                    // 1s 后再次检查
                    delay(1000)
                }
            } catch (e: Exception) {
                // Cancellation is passed on; other failures reset, clearing epMap and pausedTime.
                if (e is CancellationException) throw e
                removeEp(epId)
                reset()
            }

        }
    }

    private fun removeEp(epId: String?) {
        epId?.let {
            epMap.remove(epId)
        }
    }

    // 暂停计时器
    fun pauseTimer() {
        pause()
    }

    // 开始计时器
    fun startTimer(epId: String?,index: Int, action: TimerCallback?) {
        epId?.let {
            if (epMap.containsKey(epId)) {
                // 如果已经存在相同的epId，则忽略
                LogUtils.appDebugInfo(TAG, "ignore epId:$epId")
                return
            }
            epMap[epId] = ""
            start(epId,index, action)
        }
    }

}
