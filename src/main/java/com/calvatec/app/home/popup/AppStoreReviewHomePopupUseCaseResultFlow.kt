/*
 * Decides whether to offer the app-store review popup. It builds a LambdaFlow on
 * MarkExitPlayerUseCaseImplResultFlow, passes it to d.k, and treats the result as a
 * PlayerExitMark. When HomePopupUseCase.shouldPromptReview accepts the mark's detail, it emits
 * AppStoreReviewPopupResult to the collector. resultLabel tracks progress: 0 is a fresh run, 1
 * resumes with the mark, and 2 resumes after the emit. Any other value is an error.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.calvatec.app.home.popup

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.flow.d
import unnamed.AppStoreReviewPopupResult
import unnamed.CoroutineScope2
import unnamed.LambdaFlow
import unnamed.MarkExitPlayerUseCaseImpl
import unnamed.PlayerExitMark

@DebugMetadata(
    c = "com.calvatec.app.home.popup.AppStoreReviewHomePopupUseCase\$resultFlow\$1",
    f = "AppStoreReviewHomePopupUseCase.kt",
    l = [44, 47],
    m = "invokeSuspend",
)
internal class AppStoreReviewHomePopupUseCaseResultFlow(
    val useCase: HomePopupUseCase,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope2, Continuation<Unit>, Any?> {
    var resultLabel: Byte = 0
    var collector: CoroutineScope2? = null

    override fun create(collector: Any?, completion: Continuation<*>): Continuation<Unit> {
        val resultFlow = AppStoreReviewHomePopupUseCaseResultFlow(useCase, completion as Continuation<Any?>)
        resultFlow.collector = collector as CoroutineScope2?
        return resultFlow
    }

    override fun invoke(p1: CoroutineScope2, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as AppStoreReviewHomePopupUseCaseResultFlow).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val collector = this.collector
        val singletons = COROUTINE_SUSPENDED
        var r: Any? = result.value
        if (resultLabel.toInt() != 0) {
            if (resultLabel.toInt() != 1) {
                if (resultLabel.toInt() == 2) {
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
            // The source must be a MarkExitPlayerUseCaseImpl. Any other type throws
            // ClassCastException here.
            val b1 = useCase.source as MarkExitPlayerUseCaseImpl
            val markFlow = MarkExitPlayerUseCaseImplResultFlow(b1, null)
            val flow = LambdaFlow(markFlow)
            // The collector and the label are stored before d.k is called. If d.k suspends, the
            // resume continues at label 1 and takes the collector from the field.
            this.collector = collector
            resultLabel = 1
            r = d.k(this, flow)
            if (r == singletons) {
                return singletons
            }
        }
        // A null mark, or a detail rejected on the next line, ends the run with Unit and emits
        // nothing.
        val x = (r as PlayerExitMark?) ?: return Unit
        if (!HomePopupUseCase.shouldPromptReview(x.detail)) {
            return Unit
        }
        // The field is cleared before the last step because label 2 never reads it. The emit uses
        // the local copy taken at the top.
        this.collector = null
        resultLabel = 2
        return if (collector!!.emit(AppStoreReviewPopupResult.INSTANCE, this) == singletons) singletons else Unit
    }
}
