/*
 * Decides whether to offer the forced-update popup. It passes ConfigRepository.configFlow to d.k
 * and treats the result as ConfigData. It emits ForceUpdatePopupResult only when
 * versionUpgradeGuidePopupResponse.strongGuideSwitch is exactly true. resultState 0 starts the
 * run, 1 resumes with the config, and 2 resumes after the emit. Any other value is an error.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.calvatec.app.home.popup

import com.valvazo.playhouse.model.entity.ConfigData
import com.calvatec.app.repository.ConfigRepository
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.d
import unnamed.CoroutineScope2
import unnamed.ForceUpdatePopupResult

@DebugMetadata(
    c = "com.calvatec.app.home.popup.ForceUpdateHomePopupUseCase\$resultFlow\$1",
    f = "ForceUpdateHomePopupUseCase.kt",
    l = [29, 33],
    m = "invokeSuspend",
)
internal class ForceUpdateHomePopupUseCaseResultFlow(
    val useCase: HomePopupUseCase,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope2, Continuation<Unit>, Any?> {
    var resultState: Byte = 0
    var collector: CoroutineScope2? = null

    override fun create(collector: Any?, completion: Continuation<*>): Continuation<Unit> {
        val resultFlow = ForceUpdateHomePopupUseCaseResultFlow(useCase, completion as Continuation<Any?>)
        resultFlow.collector = collector as CoroutineScope2?
        return resultFlow
    }

    override fun invoke(p1: CoroutineScope2, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as ForceUpdateHomePopupUseCaseResultFlow).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val collector = this.collector
        val singletons = COROUTINE_SUSPENDED
        var r: Any? = result.value
        if (resultState.toInt() != 0) {
            if (resultState.toInt() != 1) {
                if (resultState.toInt() == 2) {
                    result.throwOnFailure()
                    return Unit
                } else {
                    error("call to 'resume' before 'invoke' with coroutine")
                }
            } else {
                result.throwOnFailure()
            }
        } else {
            result.throwOnFailure()
            // The source must be a ConfigRepository. Any other type throws ClassCastException.
            val f1 = (useCase.source as ConfigRepository).configFlow
            // Stored before d.k so that a resume at state 1 still has the collector for the final
            // emit.
            this.collector = collector
            resultState = 1
            r = d.k(this, f1)
            if (r == singletons) {
                return singletons
            }
        }
        // A null config or a null popup response ends the run with Unit and emits nothing.
        val versionUpgradeGuidePopupResponse = (r as ConfigData?)?.versionUpgradeGuidePopupResponse ?: return Unit
        // Comparing with true means both false and null give no popup.
        if (versionUpgradeGuidePopupResponse.strongGuideSwitch != true) {
            return Unit
        }
        // The field is cleared because state 2 only rethrows or returns. The local copy performs
        // the emit.
        this.collector = null
        resultState = 2
        return if (collector!!.emit(ForceUpdatePopupResult.INSTANCE, this) == singletons) singletons else Unit
    }
}
