/*
 * Runs the foreground work of one session as a resumable flow body. It loads the config, emits one
 * Unit to the collector, refreshes the actions once with true, and then loops on a five-second
 * delay followed by refreshActions(false). label records where the body suspended, so a resume
 * skips the steps already done. The body returns at once if the use case state is not active on
 * first entry.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvatec.app.profile.feedback

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

internal class FeedbackConversationUseCaseForegroundWork1(
        private val useCase: FeedbackConversationUseCase,
        private val sessionId: String,
        continuation: Continuation<Any?>?
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    var collector: FlowCollector<Unit>? = null
    /**
     * The step where the body last suspended: 1 after loadConfig, 2 after the emit, 3 after the
     * first refresh, 4 in the delay, and 5 in a loop refresh.
     */
    private var label: Byte = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
            FeedbackConversationUseCaseForegroundWork1(useCase, sessionId, completion as Continuation<Any?>)
                    .apply { collector = value as FlowCollector<Unit>? }

    override fun invoke(p1: Any?, p2: Any?): Any? =
            (create(p1, p2 as Continuation<*>) as FeedbackConversationUseCaseForegroundWork1)
                    .invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(data: Result<Any?>): Any? {
        val outCollector = collector
        val step = label.toInt()
        // A label outside 0..5 cannot come from this body, so it is rejected.
        if (step !in 0..5) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        data.getOrThrow()
        if (step == 0) {
            // The active check runs only on first entry; a resume never reads the flag here again.
            if (!useCase.state.value.active) {
                return Unit
            }
            // The collector stays in the field across the loadConfig suspension, because a resume
            // at step 1 reads it back into outCollector for the emit.
            collector = outCollector
            label = 1
            if (useCase.loadConfig(sessionId, false, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        if (step <= 1) {
            // The collector is cleared once the emit starts, since no later step uses it.
            collector = null
            label = 2
            if (suspend { outCollector!!.emit(Unit) }
                            .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        // With label 3, a resume after this first refresh skips the remaining steps and goes
        // straight to the loop.
        if (step <= 2) {
            label = 3
            if (useCase.refreshActions(true, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        // A resume from the delay, at label 4, still owes the refresh that follows it, so that
        // refresh runs before the loop checks isActive again.
        if (step == 4) {
            label = 5
            if (useCase.refreshActions(false, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        // refresh the actions every five seconds while the collecting coroutine is active
        while (context.isActive) {
            val interval = 5.toDuration(DurationUnit.SECONDS)
            label = 4
            if (suspend { delay(interval) }
                            .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            label = 5
            if (useCase.refreshActions(false, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }
}
