/*
 * Function reference that queues a story event and its items on AnalyticsHub's executor, where
 * they are processed later.
 */
package com.calvatec.app.game.analytics

import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.AnalyticsHub
import unnamed.EventTask
import unnamed.StoryEvent

internal class GameCardStoryAnalyticsFunction5(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<StoryEvent, List<*>, Unit> {
    override fun invoke(event: StoryEvent, items: List<*>) {
        // Events are only handed to the executor while the hub is enabled.
        if (AnalyticsHub.enabled.get()) {
            // execute only queues the EventTask, so this call returns before the event is
            // processed; the byte 5 is passed through unchanged.
            AnalyticsHub.executor.execute(EventTask(event, items, 5.toByte()))
        }
    }
}
