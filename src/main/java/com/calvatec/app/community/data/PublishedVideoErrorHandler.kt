/*
 * Only prints the stack trace of a failed published-video observation.
 */
package com.calvatec.app.community.data

internal class PublishedVideoErrorHandler {
    suspend fun handle(error: Throwable) {
        error.printStackTrace();
    }
}
