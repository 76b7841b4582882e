/*
 * Wraps a plain callback so it can run as a two-argument suspend block that completes with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valvazo.base.util

import kotlin.Unit
import kotlin.coroutines.jvm.internal.SuspendLambda
import unnamed.go1
import unnamed.if1
import unnamed.sg1

@go1(
    c = "com.valvazo.base.util.ImageSaver\$saveImageLegacy\$8",
    f = "MediaSaverUtil.kt",
    l = [],
    m = "invokeSuspend",
)
internal class SaveImageLegacyAction8(private val action: Function0<Unit>, completion: if1<Any?>?) :
    SuspendLambda(2, completion),
    Function2<sg1, if1<in Unit>, Any?> {
    /**
     * The new instance shares this one's action; only the completion changes, and the value
     * argument is ignored.
     */
    override fun create(value: Any?, completion: if1<*>): if1<Unit> =
        SaveImageLegacyAction8(action, completion as if1<Any?>?)

    override fun invoke(p1: sg1, p2: if1<in Unit>): Any? {
        return (create(p1, p2) as SaveImageLegacyAction8).invokeSuspend(Result.success(Unit))
    }

    /**
     * The body runs action and returns Unit directly, so it finishes without suspending whatever
     * result it receives.
     */
    override fun invokeSuspend(result: Result<Any?>): Any {
        action.invoke()
        return Unit
    }
}
