package unnamed

import retrofit2.HttpException
import java.net.HttpURLConnection

/** A server call refused for the player's sign-in (HTTP 401/403). */
data class ServerAuthFailure(val code: Int, val message: String)

object ServerAuthFailures {
    /** The sign-in failure [error] stands for, or null when it is another failure. */
    fun from(error: Throwable): ServerAuthFailure? =
        (error as? HttpException)?.takeIf { it.code() == HttpURLConnection.HTTP_UNAUTHORIZED || it.code() == HttpURLConnection.HTTP_FORBIDDEN }?.let { ServerAuthFailure(it.code(), it.message()) }
}
