/*
 * Suspend-lambda wrapper that runs a stored callback and returns Unit, doing no other work.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valvazo.base.util

import kotlin.Unit
import kotlin.coroutines.jvm.internal.SuspendLambda
import unnamed.go1
import unnamed.if1
import unnamed.sg1

@go1(
    c = "com.valvazo.base.util.ImageSaver\$saveImageAndroid10Plus\$5\$1",
    f = "MediaSaverUtil.kt",
    l = [],
    m = "invokeSuspend",
)
internal class SaveImageAndroid10PlusAction5(private val action: Function0<Unit>, completion: if1<Any?>?) :
    SuspendLambda(2, completion),
    Function2<sg1, if1<in Unit>, Any?> {
    override fun create(value: Any?, completion: if1<*>): if1<Unit> =
        SaveImageAndroid10PlusAction5(action, completion as if1<Any?>?)

    /**
     * Builds a fresh copy through create and runs its body at once on the calling thread with
     * Result.success(Unit).
     */
    override fun invoke(p1: sg1, p2: if1<in Unit>): Any? {
        return (create(p1, p2) as SaveImageAndroid10PlusAction5).invokeSuspend(Result.success(Unit))
    }

    /**
     * The result argument is unused, so this body always completes on its first run.
     */
    override fun invokeSuspend(result: Result<Any?>): Any {
        action.invoke()
        return Unit
    }
}
