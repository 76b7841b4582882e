/*
 * Carries the state of a suspended owner.saveImageToGallery call across its resumptions. The three
 * SaveStep slots, file name, context and callback hold what the method needs, because
 * invokeSuspend re-enters it with null for every ordinary argument and only this object as its
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.valvazo.base.util

import android.content.Context
import kotlin.coroutines.jvm.internal.ContinuationImpl
import unnamed.SaveStep
import unnamed.go1

@go1(
    c = "com.valvazo.base.util.ImageSaver",
    f = "MediaSaverUtil.kt",
    l = [49, 55, 62, 64, 67, 73],
    m = "saveImageToGallery",
)
internal class SaveImageToGalleryContinuation(private val owner: DemoBgmController, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0
    var firstStep: SaveStep? = null
    var secondStep: SaveStep? = null
    var thirdStep: SaveStep? = null
    var fileName: String? = null
    var context: Context? = null
    var callback: Function0<Unit>? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit is set and the low bits are kept: label 3 becomes -2147483645.
        this.label = this.label or Int.MIN_VALUE
        return owner.saveImageToGallery(null, null, null, null, null, null, this)
    }
}
