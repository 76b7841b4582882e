/*
 * Calls the campaign manager repeatedly on a fixed interval until a time budget runs out or
 * polling is stopped. startPolling launches one coroutine in a private scope that runs
 * doPollingWork, waits, and repeats, adding the interval to elapsedMillis each round. stopPolling
 * clears the polling flag and cancels that coroutine, and the flag stops a second start from
 * launching a parallel loop.
 */
package com.calvatec.app.pickle

import app.campaign.CampaignManager
import com.valvazo.common.util.LogUtils
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CampCheckPollJob {
    /**
     * Registered under the CoroutineExceptionHandler key, so uncaught exceptions from coroutines
     * launched in the scope are logged and printed here.
     */
    class ExceptionLogger : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LogUtils.appDebugInfo("CampManager", "CampCheckPollJob caught exception:${exception.message}")
            exception.printStackTrace()
        }
    }

    private var job: Job? = null
    private val exceptionHandler: CoroutineExceptionHandler = ExceptionLogger()
    /**
     * SupervisorJob keeps one failed polling coroutine from cancelling the whole scope, so later
     * launches still run.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob() + exceptionHandler)
    private val timeoutMillis: Long = 3 * 60 * 1000
    /**
     * Counts intervals, not wall time: with the defaults, elapsed passes the timeout at 185000,
     * after 37 doPollingWork calls.
     */
    private var elapsedMillis: Long = 0
    private var intervalMillis: Long = 5 * 1000
    private var polling: Boolean = false

    private suspend fun doPollingWork() {
        withContext(Dispatchers.Default) {
            CampaignManager.instance.requestCamp(findPP = true)
        }
    }

    fun setPollInterval(interval: Long) {
        intervalMillis = interval
    }

    fun startPolling() {
        if (polling)
            return

        polling = true
        elapsedMillis = 0
        job = scope.launch {

            // Handles stopPolling being called before the launched coroutine begins running.
            if (!polling) {
                return@launch
            }

            LogUtils.appDebugInfo("CampManager", "=======================================================================")
            doPollingWork()

            delay(intervalMillis)

            while (true) {
                // elapsed time only grows; once past the timeout, polling stops
                elapsedMillis += intervalMillis
                if (elapsedMillis > timeoutMillis) {
                    LogUtils.appDebugInfo("CampManager", "CampCheckPollJob time out and stop polling")
                    stopPolling()
                }

                // Also ends the loop on timeout, because stopPolling called from inside this
                // coroutine only cancels it, and this return comes before the next delay.
                if (!polling) {
                    return@launch
                }

                LogUtils.appDebugInfo("CampManager", "=======================================================================")
                doPollingWork()

                delay(intervalMillis)
            }
        }
    }

    fun stopPolling() {
        polling = false
        job?.cancel()
        job = null
        LogUtils.appDebugInfo("CampManager", "CampCheckPollJob stopPolling")
    }
}
