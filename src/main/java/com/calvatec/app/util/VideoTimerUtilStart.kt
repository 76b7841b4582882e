/*
 * Polls once a second until five seconds have passed since VideoTimerUtil.useStartTimeMills, then
 * notifies the listener on the main thread and clears the episode's record and shared timer state.
 */
package com.calvatec.app.util

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.install.Logger2
import unnamed.VideoTimerListener

internal suspend fun CoroutineScope.startVideoTimer(epId: String, listener: VideoTimerListener, delayTime: Int) {
    while (true) {
        // A cancelled scope ends the loop without notifying or resetting.
        if (!isActive) {
            return
        }
        val nowTime = System.currentTimeMillis() - VideoTimerUtil.useStartTimeMills
        Logger2.log("VideoTimer", "start epId:$epId time:$nowTime")
        // With useStartTimeMills at 0, checks run near 0, 1000, …, 5000 ms and the last fires.
        if (nowTime >= 5000) {
            try {
                withContext(Dispatchers.Main) {
                    listener.onTimerReached(epId, delayTime)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger2.log("VideoTimer", "listener error epId:$epId ${e.message}")
            }

            // Cleanup still runs when the listener throws, because that exception is caught.
            VideoTimerUtil.recordWork.remove(epId)
            VideoTimerUtil.reset()
            return
        }
        delay(1000)
    }
}
