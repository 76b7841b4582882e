/*
 * Function reference that replaces AnalyticsHub's provider with the function it is given.
 */
package com.calvatec.app.game.analytics

import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.AnalyticsHub

internal class GameCardStoryAnalyticsFunction3(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Function0<*>, Unit> {
    override fun invoke(provider: Function0<*>) {
        // The write is done under the receiver's lock, and a receiver that is not an AnalyticsHub
        // throws ClassCastException.
        synchronized(receiver as AnalyticsHub) {
            AnalyticsHub.provider = provider
        }
    }
}
