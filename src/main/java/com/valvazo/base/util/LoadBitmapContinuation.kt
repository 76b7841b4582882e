/*
 * Holds the resume state of a suspended owner.loadBitmap call, which invokeSuspend re-enters with
 * null arguments and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valvazo.base.util

import kotlin.coroutines.jvm.internal.ContinuationImpl
import unnamed.go1

@go1(
    c = "com.valvazo.base.util.ImageSaver",
    f = "MediaSaverUtil.kt",
    l = [86],
    m = "loadBitmap",
)
internal class LoadBitmapContinuation(private val owner: DemoBgmController, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Only the sign bit is set and the low bits are kept: label 1 becomes -2147483647.
        this.label = this.label or Int.MIN_VALUE
        return owner.loadBitmap(null, null, this)
    }
}
