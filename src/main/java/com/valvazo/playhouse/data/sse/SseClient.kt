/*
 * Streams server-sent events over an HTTP POST whose JSON body is queryParams, reads the response
 * line by line and reports each step to an optional SseListener. start sets running and connects;
 * stop clears running and cancels the current call. Each id line is remembered for the next
 * request, each event line names the data lines after it, and each data line is parsed with Gson
 * into responseClass. When a read loop ends the client reports closure and, unless a parse failure or a
 * 400 line cleared the flag, schedules another connect after retryDelayMs. Transport failures are
 * reported but never retried.
 */
package com.valvazo.playhouse.data.sse

import com.google.gson.reflect.TypeToken
import android.util.Log
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import sse.SseListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import app.network.HeaderUtil
import java.io.IOException

/**
 * Generic SSE client.
 *
 * @param baseUrl         URL endpoint.
 * @param queryParams     Map for JSON request body.
 * @param headers         Custom headers.
 * @param autoReconnect   Enable reconnect.
 * @param retryDelayMs    Delay before reconnect.
 * @param gson            Gson instance.
 * @param responseClass   Model class for parsing.
 * @param listener        Callback listener.
 */
class SseClient(
    val baseUrl: String,
    val queryParams: Map<String, Any> = emptyMap(),
    val headers: Map<String, String> = emptyMap(),
    val autoReconnect: Boolean = true,
    val retryDelayMs: Long = 3000L,
    val gson: Gson = Gson(),
    val responseClass: Class<*>,
    val listener: SseListener<*>? = null
) {
    /**
     * Kept so stop can cancel it; every connect overwrites it.
     */
    private var call: Call? = null
    /**
     * Outlives reconnects: set from id lines and sent back when the next request is built.
     */
    private var lastEventId: String? = null
    private var running = false

    @Suppress("UNCHECKED_CAST")
    private val sink = listener as SseListener<Any>?

    private val httpClient: OkHttpClient = OkHttpClient.Builder().retryOnConnectionFailure(true).build()


    private fun connect() {
        val mediaType = "application/json; charset=utf-8".toMediaType()
        // queryParams is serialized as JSON, so mapOf("q" to 1) is sent as {"q":1}.
        val requestBody = gson.toJson(queryParams).toRequestBody(mediaType)

        val requestBuilder = Request.Builder()
            .url(baseUrl)
            .post(requestBody)
            .header("Accept", "text/event-stream")
            .apply {
                // Added only after an id line has been seen, so the first connection sends no
                // Last-Event-ID.
                lastEventId?.let { header("Last-Event-ID", it) }
                headers.forEach { (k, v) -> header(k, v) }
            }
        val req = HeaderUtil.addCommonHeaders(requestBuilder.build())
        call = httpClient.newCall(req!!)

        call?.enqueue(object : Callback {
            // Only reported; reconnects are scheduled solely after a read loop ends.
            override fun onFailure(call: Call, e: IOException) {

                sink?.onFailure(e)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // If this chain yields null the block is skipped, so neither
                    // onConnectionClosed nor a reconnect follows.
                    response.body?.source()?.let { source ->



                        var shouldReconnect = true  // flag defaults to reconnect

                        // Holds for data lines until a parsed object resets it: after "event:
                        // update", the next data line is delivered as "update" and later data
                        // lines as "message".
                        var eventName = "message"  // default event name if none given

                        // Stops when the stream is exhausted or stop clears running; a null line
                        // just loops back to the exhausted check.
                        while (!source.exhausted() && running) {

                            val line = source.readUtf8Line() ?: continue

                            when {
                                line.startsWith("id:") -> {
                                    lastEventId = line.substringAfter("id:").trim()
                                }

                                line.startsWith("event:") -> {
                                    eventName = line.substringAfter("event:").trim()
                                    Log.i("SseClient","eventName: "+eventName)

                                    // This name ends reading immediately, but shouldReconnect
                                    // stays true, so a reconnect still follows when enabled.
                                    if(eventName == "MESSAGE_REPLY_SSE_ELEMENT_EVENT_NAME_SSE_ENDED" ){
                                        sink?.onStreamEnded()
                                        break
                                    }



                                }

                                line.startsWith("data:") -> {

                                    // Only the text after the first "data:" is kept and trimmed,
                                    // so "data: {\"a\":1}" becomes {"a":1}; each data line is
                                    // parsed on its own.
                                    val data = line.substringAfter("data:").trim()

                                    // RAW DATA listener
                                    sink?.onRaw(data,eventName)


                                    // onRawData has already fired, so listeners get the text even
                                    // when this throws; a throw disables reconnect but the loop
                                    // keeps reading.
                                    try {
                                        val obj = gson.fromJson(data, responseClass)
                                        Log.i("SseClient","parseData: "+obj)

                                        if (obj != null) {
                                            sink?.onMessage(obj,eventName)

                                            sink?.onEvent(eventName, obj)

                                            // back to the default name for the next event
                                            eventName = "message"
                                        }
                                    } catch (e: Exception) {
                                        sink?.onFailure(e)
                                        sink?.onClosed()
                                        shouldReconnect = false
                                    }
                                }

                                // Reached only by lines without an id:, event: or data: prefix, so
                                // a bare JSON error line stops reconnects and goes to
                                // onServerError.
                                line.contains("\"code\":400") -> {
                                    shouldReconnect = false
                                    try {
                                        val type = object : TypeToken<Map<String, Any>>() {}.type
                                        val data = gson.fromJson<Map<String, Any>>(line, type)

                                        if (data is Map<*, *>) {
                                            val reason = data["reason"] as? String
                                            // Gson reads untyped JSON numbers as Double, so 400
                                            // arrives as 400.0 and becomes 400; a missing code
                                            // gives null.
                                            val code = (data["code"] as? Double)?.toInt()
                                            val message = data["message"] as? String

                                            sink?.onError(code, message, reason)
                                        }
                                    } catch (e: Exception) {
                                        sink?.onFailure(e)
                                        sink?.onClosed()
                                    }
                                }
                            }
                        }

                        // Runs once per finished loop, in addition to any onConnectionClosed
                        // already fired from the catch blocks.
                        sink?.onClosed()
                        if (shouldReconnect) tryReconnect()



                    }
                } catch (e: Exception) {
                    // An exception thrown while reading is only reported: no closure callback and
                    // no reconnect.
                    sink?.onFailure(e)
                } finally {
                    response.close()
                }
            }
        })
    }


    /**
     * running must be true before connect, or its read loop exits at once.
     */
    fun start() {
        running = true
        connect()
    }

    fun stop() {
        running = false
        call?.cancel()
    }

    /**
     * Each attempt launches a new coroutine that waits retryDelayMs, 3000 ms by default, then
     * connects again with the saved lastEventId.
     */
    private fun tryReconnect() {
        if (autoReconnect && running)
            CoroutineScope(Dispatchers.IO).launch {
                delay(retryDelayMs)
                if (running) connect()
            }
    }
}
