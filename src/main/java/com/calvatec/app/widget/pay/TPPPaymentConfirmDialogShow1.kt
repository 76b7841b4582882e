/*
 * Shows a payment confirmation dialog, built by PaymentConfirmDialogFactory, only once the
 * activity reaches the resumed state and is not finishing, then suspends the caller until the
 * dialog is dismissed. The finally block removes the dismiss listener and then dismisses the
 * dialog, so cancelling the coroutine also closes it.
 */
package com.calvatec.app.widget.pay

import android.app.Dialog
import androidx.activity.ComponentActivity
import androidx.lifecycle.withResumed
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** A awaiter-style dialog: shown once the activity is resumed, suspends until it is dismissed.
 */
internal class TPPPaymentConfirmDialogShow1(
    private val activity: ComponentActivity,
    private val title: String,
    private val content: String,
    private val buttonText: String,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit,
    private val cancelable: Boolean,
) {
    suspend fun show() {
        var dialog: Dialog? = null
        try {
            activity.lifecycle.withResumed {
                if (!activity.isFinishing) {
                    dialog = PaymentConfirmDialogFactory.create(activity, title, content, buttonText, onConfirm, onCancel, cancelable)
                }
            }
            // If the activity was finishing, dialog stays null and show returns at once without
            // suspending.
            dialog?.let { shownDialog ->
                suspendCancellableCoroutine<Unit> { continuation ->
                    shownDialog.setOnDismissListener {
                        continuation.resume(Unit)
                    }
                }
            }
        } finally {
            dialog?.setOnDismissListener(null)
            dialog?.dismiss()
        }
    }
}
