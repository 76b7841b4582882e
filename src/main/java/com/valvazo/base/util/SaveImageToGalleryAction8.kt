/*
 * Lets a stored callback be started as a suspend lambda taking an sg1 value and a continuation,
 * which calls it and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valvazo.base.util

import kotlin.Unit
import kotlin.coroutines.jvm.internal.SuspendLambda
import unnamed.go1
import unnamed.if1
import unnamed.sg1

@go1(
    c = "com.valvazo.base.util.ImageSaver\$saveImageToGallery\$8",
    f = "MediaSaverUtil.kt",
    l = [],
    m = "invokeSuspend",
)
internal class SaveImageToGalleryAction8(private val action: Function0<Unit>, completion: if1<Any?>?) :
    SuspendLambda(2, completion),
    Function2<sg1, if1<in Unit>, Any?> {
    override fun create(value: Any?, completion: if1<*>): if1<Unit> =
        SaveImageToGalleryAction8(action, completion as if1<Any?>?)

    /**
     * Each invocation gets its own instance from create, whose body then runs straight away with
     * Result.success(Unit).
     */
    override fun invoke(p1: sg1, p2: if1<in Unit>): Any? {
        return (create(p1, p2) as SaveImageToGalleryAction8).invokeSuspend(Result.success(Unit))
    }

    /**
     * No state is read or kept here; an exception from action propagates out of this method
     * unchanged.
     */
    override fun invokeSuspend(result: Result<Any?>): Any {
        action.invoke()
        return Unit
    }
}
