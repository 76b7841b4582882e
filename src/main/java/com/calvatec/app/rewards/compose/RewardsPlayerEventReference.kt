/*
 * Exposes the player view model's onEvent as a one-argument function reference, so it can serve as
 * a (RewardsPlayerEvent) -> Unit callback.
 */
package com.calvatec.app.rewards.compose

import com.calvatec.app.rewards.viewmodel.RewardsPlayerViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import unnamed.RewardsPlayerEvent

/** 将播放端事件转发给 ViewModel 的函数引用。 */
private class RewardsPlayerEventReference(
    arity: Int,
    receiver: Any,
    aClass: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, aClass, name, signature, flags), Function1<RewardsPlayerEvent, Unit> {

    /**
     * The bound receiver is cast on every call; a receiver of another type throws
     * ClassCastException.
     */
    override fun invoke(p1: RewardsPlayerEvent) {
        (this.receiver as RewardsPlayerViewModel).onEvent(p1)
    }
}
