package com.calvatec.app.shortvideo

import unnamed.FailureResult
import unnamed.ValueSink

/**
 * Emits a FailureResult wrapping the caught cause into this sink, without rethrowing it.
 */
internal suspend fun ValueSink.videoDramaPopupUseCaseCatch(cause: Throwable) {
    emit(FailureResult(cause))
}
