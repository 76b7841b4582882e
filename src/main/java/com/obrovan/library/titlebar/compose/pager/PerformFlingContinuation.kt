/*
 * Holds the resume state of BoundaryAwareFlingBehavior.performFling between suspensions. The
 * suppression allows it to extend the standard library's internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.obrovan.library.titlebar.compose.pager

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * performFling 的挂起续体：保存恢复结果并重新进入 performFling。
 */
private class PerformFlingContinuation(
    private val owner: BoundaryAwareFlingBehavior,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    private var result: Any? = null
    private var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing in the sign bit marks the object as resumed and keeps the lower label bits.
        label = label or Int.MIN_VALUE
        // Calls performFling again with null and zero arguments and this object as the
        // continuation. Its return value, which may be the suspension marker, is passed back
        // unchanged.
        return owner.performFling(null, 0f, null, this)
    }
}
