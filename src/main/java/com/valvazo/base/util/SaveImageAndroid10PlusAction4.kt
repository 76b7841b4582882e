/*
 * Adapts a no-argument callback into a two-argument suspend lambda whose only work is to run that
 * callback once and finish with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valvazo.base.util

import kotlin.Unit
import kotlin.coroutines.jvm.internal.SuspendLambda
import unnamed.go1
import unnamed.if1
import unnamed.sg1

@go1(
    c = "com.valvazo.base.util.ImageSaver\$saveImageAndroid10Plus\$4\$2",
    f = "MediaSaverUtil.kt",
    l = [],
    m = "invokeSuspend",
)
internal class SaveImageAndroid10PlusAction4(private val action: Function0<Unit>, completion: if1<Any?>?) :
    SuspendLambda(2, completion),
    Function2<sg1, if1<in Unit>, Any?> {
    /**
     * Each call makes a new instance bound to the same action; the sg1 value passed in is not
     * kept.
     */
    override fun create(value: Any?, completion: if1<*>): if1<Unit> =
        SaveImageAndroid10PlusAction4(action, completion as if1<Any?>?)

    override fun invoke(p1: sg1, p2: if1<in Unit>): Any? {
        return (create(p1, p2) as SaveImageAndroid10PlusAction4).invokeSuspend(Result.success(Unit))
    }

    /**
     * Never suspends: the incoming result is ignored, and an exception thrown by action propagates
     * to the caller.
     */
    override fun invokeSuspend(result: Result<Any?>): Any {
        action.invoke()
        return Unit
    }
}
