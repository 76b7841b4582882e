/*
 * Runs a no-argument callback as a two-argument suspend block and finishes with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valvazo.base.util

import kotlin.Unit
import kotlin.coroutines.jvm.internal.SuspendLambda
import unnamed.go1
import unnamed.if1
import unnamed.sg1

@go1(
    c = "com.valvazo.base.util.ImageSaver\$saveImageToGallery\$7\$1",
    f = "MediaSaverUtil.kt",
    l = [],
    m = "invokeSuspend",
)
internal class SaveImageToGalleryAction7(private val action: Function0<Unit>, completion: if1<Any?>?) :
    SuspendLambda(2, completion),
    Function2<sg1, if1<in Unit>, Any?> {
    /**
     * Builds a new instance holding the same action, casting completion to fit the constructor and
     * discarding value.
     */
    override fun create(value: Any?, completion: if1<*>): if1<Unit> =
        SaveImageToGalleryAction7(action, completion as if1<Any?>?)

    override fun invoke(p1: sg1, p2: if1<in Unit>): Any? {
        return (create(p1, p2) as SaveImageToGalleryAction7).invokeSuspend(Result.success(Unit))
    }

    /**
     * Completes in one step: action is invoked and Unit is returned, whatever result was passed
     * in.
     */
    override fun invokeSuspend(result: Result<Any?>): Any {
        action.invoke()
        return Unit
    }
}
