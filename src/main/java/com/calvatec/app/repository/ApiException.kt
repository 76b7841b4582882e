/*
 * Exception carrying an optional HTTP-style status, server-error flag, message and cause.
 */
package com.calvatec.app.repository

class ApiException(
    val status: Int? = null,
    override val message: String? = null,
    val isServerError: Boolean = false,
    cause: Throwable? = null,
) : Exception(message ?: "request failed", cause)
