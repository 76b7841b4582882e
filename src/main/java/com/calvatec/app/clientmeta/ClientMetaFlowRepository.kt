/*
 * Turns a label-value pair into the reporter's update flow for that label and relays its updates.
 */
package com.calvatec.app.clientmeta

import android.util.Log
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.emitAll

internal suspend fun flatMapLatestStep(collector: FlowCollector<ClientMetaUpdate>, it: Pair<String, String>, repository: ClientMetaReporter) {
    val (label, value) = it
    // Either part empty means nothing is fetched or logged and the step finishes immediately.
    val source: Flow<ClientMetaUpdate> = if (label.isEmpty() || value.isEmpty()) {
        emptyFlow()
    } else {
        Log.d("ClientMetaReporter", "$label : $value")
        repository.metaSource.source(label)
    }
    collector.emitAll(source)
}
