/*
 * Holds the suspended state of the emit step of a filtering collector used by
 * RewardCheckInHomePopupUseCase. On resume it stores the result in resultState and sets the sign
 * bit of resultLabel to mark the resumption. It then calls collector.emit, passing null as the
 * value and itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvatec.app.home.popup

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata
import unnamed.RewardCheckInFilterCollector

@DebugMetadata(
    c = "com.calvatec.app.home.popup.RewardCheckInHomePopupUseCase\$special\$\$inlined\$filter\$1\$2",
    f = "RewardCheckInHomePopupUseCase.kt",
    l = [50],
    m = "emit",
)
class RewardCheckInFilterContinuation(
    val collector: RewardCheckInFilterCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var resultState: Any? = null
    var resultLabel: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        resultState = result.value
        resultLabel = resultLabel or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
