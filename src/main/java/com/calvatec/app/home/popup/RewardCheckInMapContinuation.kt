/*
 * Holds the suspended state of the emit step of a mapping collector used by
 * RewardCheckInHomePopupUseCase. It keeps the collector scope, the reward hint being handled and
 * two counters, so emit can continue across its suspension points. On resume it stores the result
 * in resultState, sets the sign bit of resultLabel, and calls collector.emit with null and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvatec.app.home.popup

import com.valvazo.playhouse.model.entity.rewards.RewardTaskHint
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata
import unnamed.CoroutineScope2
import unnamed.RewardCheckInMapCollector

@DebugMetadata(
    c = "com.calvatec.app.home.popup.RewardCheckInHomePopupUseCase\$special\$\$inlined\$map\$1\$2",
    f = "RewardCheckInHomePopupUseCase.kt",
    l = [51, 55, 50],
    m = "emit",
)
class RewardCheckInMapContinuation(
    val collector: RewardCheckInMapCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var resultState: Any? = null
    var resultLabel: Int = 0
    var collectorScope: CoroutineScope2? = null
    var rewardHint: RewardTaskHint? = null
    var index: Int = 0
    var stage: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        resultState = result.value
        resultLabel = resultLabel or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
