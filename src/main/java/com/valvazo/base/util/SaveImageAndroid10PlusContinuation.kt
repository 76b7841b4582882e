/*
 * Resume state for owner.saveImageAndroid10Plus: invokeSuspend records the delivered value, sets
 * the sign bit of label and re-enters that method with five null arguments and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valvazo.base.util

import java.io.IOException
import kotlin.coroutines.jvm.internal.ContinuationImpl
import unnamed.go1

@go1(
    c = "com.valvazo.base.util.ImageSaver",
    f = "MediaSaverUtil.kt",
    l = [139, 144],
    m = "saveImageAndroid10Plus",
)
internal class SaveImageAndroid10PlusContinuation(private val owner: DemoBgmController, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    /**
     * Kept here because the re-entered call receives null for all of its ordinary arguments.
     */
    var callback: Function0<Unit>? = null
    var result: Any? = null
    var label = 0

    /**
     * Declares IOException so that Java callers see it as a checked exception from this method.
     */
    @Throws(IOException::class)
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.label = this.label or Int.MIN_VALUE
        return owner.saveImageAndroid10Plus(null, null, null, null, null, this)
    }
}
