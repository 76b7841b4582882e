package com.galrabex.androidktx.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Coroutine helpers: work handed to [launchAsync] runs off the main thread in the given scope. */
object CoroutineUtils {
    fun launchAsync(scope: CoroutineScope, background: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(Dispatchers.IO) { background() }
}
