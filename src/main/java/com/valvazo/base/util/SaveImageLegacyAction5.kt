/*
 * Turns a callback into a suspend lambda of arity 2 that calls it and completes with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valvazo.base.util

import kotlin.Unit
import kotlin.coroutines.jvm.internal.SuspendLambda
import unnamed.go1
import unnamed.if1
import unnamed.sg1

@go1(
    c = "com.valvazo.base.util.ImageSaver\$saveImageLegacy\$5",
    f = "MediaSaverUtil.kt",
    l = [],
    m = "invokeSuspend",
)
internal class SaveImageLegacyAction5(private val action: Function0<Unit>, completion: if1<Any?>?) :
    SuspendLambda(2, completion),
    Function2<sg1, if1<in Unit>, Any?> {
    /**
     * completion is cast to if1<Any?>? to fit the constructor, and value is dropped.
     */
    override fun create(value: Any?, completion: if1<*>): if1<Unit> =
        SaveImageLegacyAction5(action, completion as if1<Any?>?)

    override fun invoke(p1: sg1, p2: if1<in Unit>): Any? =
        (create(p1, p2) as SaveImageLegacyAction5).invokeSuspend(Result.success(Unit))

    /**
     * There is no label or saved state, so each entry runs action in full and returns Unit.
     */
    override fun invokeSuspend(result: Result<Any?>): Any {
        action.invoke()
        return Unit
    }
}
