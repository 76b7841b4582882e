/*
 * Returns a started ComponentActivity, either the current foreground activity right away or the
 * first one that later reaches STARTED. Waiting registers lifecycle callbacks on the application
 * that resume the coroutine, and cancellation unregisters them through CancellationCallback.
 */
package com.calvatec.app.util

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.suspendCancellableCoroutine

class StartedActivityAwaiter(private val activityProvider: ActivityProvider) {
    suspend operator fun invoke(): ComponentActivity {
        val botActivity = AppFrontBackObserver.currentActivity
        // Fast path: skips callback registration when the current activity is already usable.
        if (botActivity != null && isActivityStarted(botActivity)) {
            // The cast always succeeds because isActivityStarted is true only for
            // ComponentActivity instances.
            return botActivity as ComponentActivity
        }

        // Wait until an activity reaches STARTED; the callbacks are removed again on cancellation
        return suspendCancellableCoroutine { continuation ->
            val cb = StartedActivityCallbacks(continuation, activityProvider)
            activityProvider.application.registerActivityLifecycleCallbacks(cb)
            continuation.invokeOnCancellation(CancellationCallback(activityProvider, cb))
        }
    }

    companion object {
        /**
         * True only for a ComponentActivity that is neither finishing nor destroyed and whose
         * lifecycle is at least STARTED, so RESUMED also counts.
         */
        fun isActivityStarted(activity: Activity): Boolean {
            if (activity is ComponentActivity) {
                if (!activity.isFinishing && !activity.isDestroyed) {
                    if (activity.lifecycle.currentState >= Lifecycle.State.STARTED) {
                        return true
                    }
                }
            }
            return false
        }
    }
}
