/*
 * Serves as the saved frame for MapCollector.emit: on resume, invokeSuspend records the outcome,
 * marks label and calls emit again with this same frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvatec.app.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import unnamed.MapCollector

class ABTestRepositoryMap1Continuation(
    val collector: MapCollector,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    /**
     * This is emit's saved point; each resume sets the sign bit, so a label of 1 becomes
     * -2147483647.
     */
    var label: Int = 0

    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flag the resumed state so emit continues from its saved label.
        label = label or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
