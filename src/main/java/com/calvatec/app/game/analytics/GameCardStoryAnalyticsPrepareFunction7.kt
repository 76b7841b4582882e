/*
 * Function reference whose invocation flushes the receiver CardStoryAnalyticsTracker and returns
 * what the flush returns.
 */
package com.calvatec.app.game.analytics

import kotlin.jvm.internal.FunctionReferenceImpl

internal class GameCardStoryAnalyticsPrepareFunction7(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    override fun invoke(): Any? {
        // Any other receiver type fails here with ClassCastException.
        return (receiver as CardStoryAnalyticsTracker).flush()
    }
}
