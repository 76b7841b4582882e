/*
 * Logs only failed client metadata updates, with the error message; successes produce no output.
 */
package com.calvatec.app.clientmeta

import unnamed.LogUtils

internal fun logClientMetaUpdate(update: ClientMetaUpdate) {
    if (update is ClientMetaUpdate.Failure) {
        LogUtils.logWithPrefix("DID update failed: ", update.error.message, "ClientMetaReporter")
    }
}
