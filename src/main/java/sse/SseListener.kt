package sse

/**
 * What an SseClient stream reports: each raw data line, each parsed message and its event, the
 * server's error line, transport failures, the end of the stream and the closed connection.
 */
interface SseListener<T> {
    fun onRaw(raw: String, eventName: String?)

    fun onMessage(data: T, eventName: String?)

    fun onEvent(event: String, data: T)

    fun onError(code: Int?, message: String?, reason: String?)

    fun onFailure(e: Exception)

    fun onClosed()

    /** The server's end-of-stream event arrived. */
    fun onStreamEnded() {}
}
