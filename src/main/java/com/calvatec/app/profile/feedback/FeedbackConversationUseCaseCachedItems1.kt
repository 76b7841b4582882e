/*
 * Rebuilds a PagedItems so that every event of its source is run through a
 * FeedbackConversationUseCaseCachedItems11 bound to the current state block and credit map. invoke
 * receives the paged items, the state and the map, puts them in a fresh instance and runs the body
 * at once, which returns the new PagedItems without suspending.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calvatec.app.profile.feedback

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import unnamed.CachedEventSources
import unnamed.FeedbackStateBlock
import unnamed.ItemTransformFlow
import unnamed.PagedItems

internal class FeedbackConversationUseCaseCachedItems1(
        private val useCase: FeedbackConversationUseCase,
        continuation: Continuation<Any?>?
) : SuspendLambda(4, continuation), Function4<Any?, Any?, Any?, Any?, Any?> {

    var scope: PagedItems? = null
    var state: FeedbackStateBlock? = null
    var creditsMap: Map<*, *>? = null

    /**
     * Each call builds a new instance, so each combination of inputs has its own fields; a wrong
     * argument type throws ClassCastException on the cast.
     */
    override fun invoke(scope: Any?, state: Any?, creditsMap: Any?, continuation: Any?): Any? {
        return FeedbackConversationUseCaseCachedItems1(
                useCase,
                continuation as Continuation<Any?>?
        ).apply {
            this.scope = scope as PagedItems
            this.state = state as FeedbackStateBlock
            this.creditsMap = creditsMap as Map<*, *>
        }.invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(data: Result<Any?>): Any? {
        // invoke sets all three fields before it calls invokeSuspend, so the non-null assertions
        // hold on that path.
        val scopeValue = scope!!
        val state = state!!
        val creditsMap = creditsMap!!
        val transform = FeedbackConversationUseCaseCachedItems11(
                useCase,
                state,
                creditsMap,
                null
        )
        // every event of the source is mapped through the item transform
        return PagedItems(
                ItemTransformFlow(scopeValue.events, transform, 5),
                scopeValue.uiReceiver,
                scopeValue.hintReceiver,
                CachedEventSources.none
        )
    }
}
