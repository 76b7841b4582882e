/*
 * Holds the resume state of PageNestedScrollConnection.onPreFling. It extends the standard
 * library's internal ContinuationImpl, which the file-level suppression permits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.obrovan.library.titlebar.compose.pager

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * onPreFling 的挂起续体：保存恢复结果并重新进入 onPreFling。
 */
private class PreFlingContinuation(
    private val owner: PageNestedScrollConnection,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    private var available: Long = 0L
    private var result: Any? = null
    private var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit as a resumed flag and leaves the existing label bits as they were.
        label = label or Int.MIN_VALUE
        // Calls onPreFling again with 0L and this object as the continuation. Its result,
        // including a suspension marker, is returned as is.
        return owner.onPreFling(0L, this)
    }
}
