/*
 * Suspend lambda of arity 2 that calls its stored callback once and completes with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valvazo.base.util

import kotlin.Unit
import kotlin.coroutines.jvm.internal.SuspendLambda
import unnamed.go1
import unnamed.if1
import unnamed.sg1

@go1(
    c = "com.valvazo.base.util.ImageSaver\$saveImageToGallery\$6\$1",
    f = "MediaSaverUtil.kt",
    l = [],
    m = "invokeSuspend",
)
internal class SaveImageToGalleryAction6(private val action: Function0<Unit>, completion: if1<Any?>?) :
    SuspendLambda(2, completion),
    Function2<sg1, if1<in Unit>, Any?> {
    override fun create(value: Any?, completion: if1<*>): if1<Unit> =
        SaveImageToGalleryAction6(action, completion as if1<Any?>?)

    /**
     * A fresh instance is built through create and its body is run immediately with a successful
     * Unit result.
     */
    override fun invoke(p1: sg1, p2: if1<in Unit>): Any? =
        (create(p1, p2) as SaveImageToGalleryAction6).invokeSuspend(Result.success(Unit))

    /**
     * The incoming result is ignored; there is no suspension point, so the action runs and Unit is
     * returned in one pass.
     */
    override fun invokeSuspend(result: Result<Any?>): Any {
        action.invoke()
        return Unit
    }
}
