package errors

import io.sentry.Sentry

/** Sends a handled error to crash reporting (Sentry); nothing is sent while Sentry is not started. */
object ErrorReporter {
    @JvmStatic
    fun report(error: Throwable) {
        Sentry.captureException(error)
    }
}
