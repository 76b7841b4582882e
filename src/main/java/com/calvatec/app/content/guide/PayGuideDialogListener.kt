/*
 * Passes every event on to the wrapped callback, first recording a cancel in the per-dialog ref
 * and a payment in the shared array, which GuideSettings reads on dismissal to decide whether to
 * show the follow-up dialog.
 */
package com.calvatec.app.content.guide

import kotlin.jvm.internal.Ref
import pay.PayGuideCallback

class PayGuideDialogListener(
    private val hasResult: BooleanArray,
    private val innerCallback: PayGuideCallback?,
    private val isUserCancel: Ref.BooleanRef
) : PayGuideCallback {
    override fun onDismiss() {
        innerCallback?.onDismiss()
    }

    override fun onCancel() {
        isUserCancel.element = true
        innerCallback?.onCancel()
    }

    override fun onPaySuccess(isSmallMember: Boolean, isDialogOpen: Boolean) {
        hasResult[0] = true
        innerCallback?.onPaySuccess(isSmallMember, isDialogOpen)
    }

    override fun onFinish() {
        innerCallback?.onFinish()
    }
}
