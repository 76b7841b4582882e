/*
 * Reports a failed drama detail load: it logs the stored error under the VideoDramaPopup tag,
 * shows message as a toast, then runs the callback held in onFailed.
 */
package com.calvatec.app.shortvideo

import android.os.Handler
import com.hjq.toast.Toaster
import unnamed.DramaDetail
import unnamed.LoadResult
import unnamed.LogPrinter
import unnamed.MainHandlers
import unnamed.ValueHolder

internal fun videoDramaPopupErrorToast(
    showToast: Boolean,
    dramaDetail: DramaDetail?,
    message: String,
    errorState: ValueHolder,
    onFailed: ValueHolder,
) {
    // A null LoadResult, or one without an error, leaves error null and skips the report.
    val error = (errorState.value as LoadResult?)?.error

    // All three must hold, so a detail already on hand means no toast even if an error is stored.
    if (
        showToast &&
        dramaDetail == null &&
        error != null
    ) {
        LogPrinter.print(
            6,
            "",
            arrayOf<Any?>(
                "VideoDramaPopup",
                "选集详情获取失败",
                error,
            ),
        )
        val mainHandler: Handler = MainHandlers.main
        Toaster.show(message)
        (onFailed.value as () -> Unit).invoke()
    }
}
