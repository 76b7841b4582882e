/*
 * Single-step suspend lambda: given a receiver and a continuation, it calls the stored action once
 * and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valvazo.base.util

import kotlin.Unit
import kotlin.coroutines.jvm.internal.SuspendLambda
import unnamed.go1
import unnamed.if1
import unnamed.sg1

@go1(
    c = "com.valvazo.base.util.ImageSaver\$saveImageLegacy\$6",
    f = "MediaSaverUtil.kt",
    l = [],
    m = "invokeSuspend",
)
internal class SaveImageLegacyAction6(private val action: Function0<Unit>, completion: if1<Any?>?) :
    SuspendLambda(2, completion),
    Function2<sg1, if1<in Unit>, Any?> {
    override fun create(value: Any?, completion: if1<*>): if1<Unit> =
        SaveImageLegacyAction6(action, completion as if1<Any?>?)

    /**
     * invoke goes through create first so each call gets its own instance, then runs the body
     * right away.
     */
    override fun invoke(p1: sg1, p2: if1<in Unit>): Any? {
        return (create(p1, p2) as SaveImageLegacyAction6).invokeSuspend(Result.success(Unit))
    }

    /**
     * Nothing here suspends, and any exception from action is not caught in this method.
     */
    override fun invokeSuspend(result: Result<Any?>): Any {
        action.invoke()
        return Unit
    }
}
