/*
 * Runs one network diagnostic by preloading a cover image, with log lines appended to the view
 * model's state, then reports the accumulated text to Sentry.
 */
package com.calvatec.app.tool

import com.calvatec.app.util.CoverPreloader
import com.galrabex.androidktx.util.SentryManager
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.update

class DiagnosticsRunner(private val viewModel: NetworkToolViewModel) {
    suspend fun run() {
        try {
            // Falls back to a fixed cover image when no test URL is configured
            val url = AppConfigManager.config().networkTestUrl
                ?: "https://cdn2.example/images/drama/cover/888/20260228/ea85cdff148d11f1877c221528be5cb6.png?x-oss-process=image/format,webp/quality,Q_80"
            
            CoverPreloader.preload(url, viewModel.context, DiagnosticsLogAppender(viewModel))
            
            // Sends the full log text gathered during the preload, read after the preload returns.
            SentryManager.info("NetworkTool", viewModel.diagnosticsState.value.text)
        } catch (e: CancellationException) {
            // Rethrows coroutine cancellation so it is not logged as a failed run.
            throw e
        } catch (e: Exception) {
            viewModel.diagnosticsState.update {
                it.copy(text = it.text + "Diagnostics failed: ${e.message}\n")
            }
        } finally {
            // Clears the running flag on success, failure and cancellation alike, so a later START
            // is accepted.
            viewModel.diagnosticsState.update { it.copy(running = false) }
        }
    }
}
