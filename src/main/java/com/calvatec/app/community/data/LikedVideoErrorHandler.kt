/*
 * Prints the stack trace of a failed observation and neither rethrows nor recovers.
 */
package com.calvatec.app.community.data

internal class LikedVideoErrorHandler {

    suspend fun handle(error: Throwable) {
        error.printStackTrace();
    }

}
