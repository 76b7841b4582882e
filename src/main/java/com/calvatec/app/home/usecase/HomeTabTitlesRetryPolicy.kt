/*
 * Any failure counts as retryable except a cancellation, which is never retried.
 */
package com.calvatec.app.home.usecase

import java.util.concurrent.CancellationException

internal fun Throwable.isRetryable(): Boolean = this !is CancellationException
