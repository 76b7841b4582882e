/*
 * Sends one chat message to the chat engine endpoint and turns the reply into a SendOutcome,
 * whether the reply is a streamed SSE body or a single JSON body. send() builds the request body
 * and runs up to two attempts through sendAttempt(). sendAttempt() picks readSseStream() or
 * parseJsonResponse() by the response Content-Type. A fresh AttemptStats per attempt collects
 * stage timings, which are logged once each attempt ends. Streamed text and wallet balance changes
 * reach the caller through callbacks while the attempt is still running.
 */
package com.calvatec.app.ai.chat

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.LogUtils
import com.valvazo.playhouse.model.entity.newchat.NewChatSendMessageData
import com.valvazo.playhouse.model.entity.newchat.NewChatSseEventData
import com.valvazo.playhouse.model.entity.newchat.NewChatWalletUpdatedData
import app.network.HeaderUtil
import com.calvatec.app.shortvideo.ShortVideoResponse
import java.io.IOException
import java.io.InterruptedIOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.ConnectionPool
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Holds no per-call state apart from the lazily built HTTP client, so calls share that client and
 * its one-connection pool.
 */
class NewChatSendClient {

    private val gson = Gson()

    /**
     * Built on first use. Its read timeout of 120 s applies to each read, so an SSE stream that
     * goes quiet for that long fails with a timeout, which send() treats as retryable.
     */
    private val httpClient by lazy { buildHttpClient() }

    /**
     * Returns after at most two attempts. onTextChunk receives the whole text received so far, not
     * just the newest piece, and runs on the IO dispatcher thread.
     */
    suspend fun send(
        sessionId: String?,
        characterCardId: String,
        dialogueModeId: String?,
        content: String,
        clientRequestId: String,
        onTextChunk: ((String) -> Unit)? = null,
        onWalletUpdated: ((walletDiamond: Int) -> Unit)? = null
    ): SendOutcome = withContext(Dispatchers.IO) {
        val postBody = mutableMapOf(
            "character_card_id" to characterCardId,
            "content" to content,
            "client_request_id" to clientRequestId
        )
        // Null or empty session and dialogue mode ids are left out of the JSON entirely rather
        // than sent as empty strings.
        if (!sessionId.isNullOrEmpty()) {
            postBody["session_id"] = sessionId
        }
        if (!dialogueModeId.isNullOrEmpty()) {
            postBody["dialogue_mode_id"] = dialogueModeId
        }
        // Placeholder only; the loop always runs at least once and overwrites it.
        var outcome = SendOutcome(error = InterruptedIOException("not executed"))
        // Despite the name, this holds wall-clock milliseconds. It is shared by both attempts, so
        // the second attempt's logged total includes the first attempt and the 3 s pause.
        val total_nanos = System.currentTimeMillis()
        for (attempt in 0..1) {
            outcome = sendAttempt(postBody, onTextChunk, onWalletUpdated, total_nanos, attempt)
            // Only IOException errors are retried. That covers network failures and timeouts, plus
            // the InterruptedIOException values this class creates itself for an empty body, a
            // stream without done, or a done without data. Business errors have no error set, and
            // parse failures are not IOExceptions, so neither is retried.
            if (outcome.error is IOException) {
                val nextAttempt = attempt + 1
                // With attempts 0 and 1, only a failed first attempt leads to a pause. A failed
                // second attempt falls out of the loop.
                if (nextAttempt <= 1) {
                    val name = outcome.error.javaClass.simpleName
                    LogUtils.appDebugInfo("NewChatSendClient send io error($name), retry attempt=$nextAttempt")
                    // Because this is a suspending delay, cancelling the coroutine here stops the
                    // retry.
                    delay(3000L)
                }
            }
            else {
                // Returns on success or on any outcome that is not an IOException, without trying
                // again.
                return@withContext outcome
            }
        }
        // Reached only when both attempts ended with an IOException; the second attempt's error is
        // returned.
        return@withContext outcome
    }

    /**
     * Never throws an Exception to send(). Every exception is caught and wrapped as
     * SendOutcome.error, and stage costs are logged on every exit path.
     */
    private fun sendAttempt(
        postBody: Map<String, String>,
        onTextChunk: ((String) -> Unit)?,
        onWalletUpdated: ((Int) -> Unit)?,
        total_nanos: Long,
        attempt: Int
    ): SendOutcome {
        val attemptStart = System.currentTimeMillis()
        // Created per attempt, so first-occurrence timings start over when the request is retried.
        val profiler = AttemptStats(total_nanos, attemptStart, attempt)
        try {
            // Debug builds take the base URL from AppUtils.getAiEnv(); all other builds use the
            // fixed host.
            val baseUrl = when {
                AppUtils.isDebug() -> AppUtils.getAiEnv()
                else -> "https://chat-api.example"
            }
            val endpoint = "${baseUrl}/v1/ai/chat_engine/messages/send"
            val mediaType = "application/json; charset=utf-8".toMediaType()
            val request = Request.Builder()
                .url(endpoint)
                .header("Accept", "text/event-stream")
                .post(gson.toJson(postBody).toRequestBody(mediaType))
                .build()
                .let(HeaderUtil::addCommonHeaders)
            // execute() blocks until the response headers arrive. This is acceptable because
            // send() runs it on Dispatchers.IO.
            httpClient.newCall(request).execute().let { response ->
                val contentType = response.header("Content-Type").orEmpty()
                // Calling this first records headersMillis, the time from attempt start until the
                // headers arrived.
                profiler.setRequestId(response.header("Zinc-Request-Id"))
                LogUtils.appDebugInfo(
                    "NewChatSendClient response code=${response.code} protocol=${response.protocol} reqId=${response.header("Zinc-Request-Id")} contentType=$contentType"
                )
                // A match on a substring lets a value such as "text/event-stream; charset=utf-8"
                // still take the SSE path.
                val outcome = if (contentType.contains("text/event-stream")) {
                    readSseStream(response, profiler, onTextChunk, onWalletUpdated)
                } else {
                    parseJsonResponse(response)
                }
                outcome
            }.also { outcome ->
                profiler.logStageCosts(outcome)
                return outcome
            }
        } catch (e: InterruptedIOException) {
            // Timeouts and interrupted reads end up here. Because the returned error is an
            // IOException, send() may retry.
            SendOutcome(error = e).also { profiler.logStageCosts(it) }
            return SendOutcome(error = e)
        } catch (e: Exception) {
            SendOutcome(error = e).also { profiler.logStageCosts(it) }
            return SendOutcome(error = e)
        }
    }

    /**
     * Success status for the JSON body's status field. It is also the code reported for a
     * successful SSE done event.
     */
    private val businessOkCode = 200

    /**
     * 非 SSE 响应：按 ShortVideoResponse<NewChatSendMessageData> 一次性解析。
     */
    private fun parseJsonResponse(resp: Response): SendOutcome {
        // string() reads the whole body into memory.
        val raw = resp.body?.string()
        if (raw.isNullOrEmpty()) {
            // Reported as an InterruptedIOException on purpose, so an empty body is retried like a
            // network failure.
            return SendOutcome(code = resp.code, error = InterruptedIOException("empty body"))
        }
        val typeToken = TypeToken.getParameterized(
            ShortVideoResponse::class.java,
            NewChatSendMessageData::class.java
        ).type
        // Malformed JSON makes Gson throw. sendAttempt() catches that as a plain Exception, so it
        // is not retried.
        val body = gson.fromJson<ShortVideoResponse<NewChatSendMessageData>>(raw, typeToken)
        // Both conditions are needed. A status of 200 with null data still falls through to the
        // failure outcome below.
        if (body != null && body.status == businessOkCode && body.data != null) {
            return SendOutcome(data = body.data, code = body.status)
        }
        // A business failure: code holds the body's status, not the HTTP code, and no error is
        // set. isSuccess is false and send() returns it without retrying.
        return SendOutcome(code = body?.status, reason = body?.reason, message = body?.message)
    }

    /**
     * 按行读 SSE 输出：
     * - text      → 累积文本并回调 onTextChunk
     * - wallet_updated → 回调 onWalletUpdated
     * - done      → 用 data 填充 SendOutcome
     * - error     → 解析 reason/message
     */
    private fun readSseStream(
        resp: Response,
        profiler: AttemptStats,
        onTextChunk: ((String) -> Unit)?,
        onWalletUpdated: ((Int) -> Unit)?
    ): SendOutcome = resp.use { r ->
        val body = r.body
            ?: return SendOutcome(code = r.code, error = InterruptedIOException("empty sse body"))
        // Stays set across lines, so each data: line is read as belonging to the most recent
        // event: line. Blank lines and other fields are ignored.
        var currentEvent = ""
        val accumulator = StringBuilder()
        body.source().let { source ->
            while (!source.exhausted()) {
                // readUtf8Line() returns null only once the source is exhausted, so this continue
                // just leads back to the loop check and exit.
                val line = source.readUtf8Line() ?: continue
                when {
                    line.startsWith("event:") -> {
                        currentEvent = line.substringAfter("event:").trim()
                        profiler.recordEvent(currentEvent)
                    }
                    // Data lines for events not handled below, such as user_message_created, are
                    // ignored apart from their timing.
                    line.startsWith("data:") -> {
                        val data = line.substringAfter("data:").trim()
                        when (currentEvent) {
                            "text" -> {
                                // A text payload that does not parse, or has empty content, is
                                // skipped without ending the stream.
                                val evt = parseSseEvent(data)
                                val content = evt?.content
                                if (!content.isNullOrEmpty()) {
                                    accumulator.append(content)
                                    // Sends the running total. For example, chunks "Hel" then "lo"
                                    // invoke the callback with "Hel" and then "Hello". On a retry
                                    // the accumulator starts empty again.
                                    onTextChunk?.invoke(accumulator.toString())
                                }
                            }
                            "done" -> {
                                // Unlike the text and wallet events, this parse is not guarded.
                                // Malformed JSON throws into sendAttempt()'s catch.
                                val msg = gson.fromJson(data, NewChatSendMessageData::class.java)
                                // The stream is closed by use when this early return leaves the
                                // block. A literal null payload becomes a retryable error.
                                return msg?.let {
                                    SendOutcome(data = it, code = businessOkCode)
                                } ?: SendOutcome(error = InterruptedIOException("sse done without data"))
                            }
                            "wallet_updated" -> {
                                // Balance updates are applied as they arrive and can fire even
                                // when the attempt later fails.
                                val evt = parseWalletUpdate(data)
                                val diamondBalance = evt?.updatedWallet?.diamondBalance
                                LogUtils.appDebugInfo("NewChatSendClient wallet_updated data=$data parsed=$diamondBalance")
                                // An unparsable payload or a missing balance skips the callback;
                                // the event is still logged.
                                val diamond = diamondBalance?.toInt()
                                if (diamond != null) {
                                    onWalletUpdated?.invoke(diamond)
                                }
                            }
                            "error" -> {
                                // A server-reported error: code is the HTTP status, and no error
                                // is set, so send() does not retry it.
                                val evt = parseSseEvent(data)
                                return SendOutcome(
                                    code = r.code,
                                    reason = evt?.reason,
                                    message = evt?.message
                                )
                            }
                        }
                    }
                }
            }
            // The stream closed before a done event arrived. This is reported as an IOException so
            // send() gets one more try.
            SendOutcome(error = InterruptedIOException("sse stream ended without done"))
        }
    }

    /**
     * Returns null instead of throwing, so one bad text or error payload does not end the attempt.
     */
    private fun parseSseEvent(json: String): NewChatSseEventData? = try {
        gson.fromJson(json, NewChatSseEventData::class.java)
    } catch (_: Exception) {
        null
    }

    /**
     * Same null-on-failure contract as parseSseEvent, used for wallet_updated payloads.
     */
    private fun parseWalletUpdate(json: String): NewChatWalletUpdatedData? = try {
        gson.fromJson(json, NewChatWalletUpdatedData::class.java)
    } catch (_: Exception) {
        null
    }

    /**
     * Three shapes occur: success with data, transport or parse failure with error set, and server
     * rejection with only code, reason or message set.
     */
    data class SendOutcome(
        val data: NewChatSendMessageData? = null,
        val code: Int? = null,
        val reason: String? = null,
        val message: String? = null,
        val error: Exception? = null
    ) {
        /**
         * A server rejection has neither data nor error, so it is reported as not successful.
         */
        val isSuccess: Boolean get() = data != null && error == null
    }

    /**
     * 单次 attempt 的关键事件耗时，相对 attemptStartedMillis 取差。
     */
    private class AttemptStats(
        /** 整个 send() 的起始时刻（含 attempt 切换），用来算 total=... */
        val requestStartedMillis: Long,
        /** 当前 attempt 起始时刻，用来算各阶段耗时与 attemptTotal=... */
        val attemptStartedMillis: Long,
        val attempt: Int
    ) {
        /**
         * Taken from the Zinc-Request-Id response header; it stays null if the attempt failed
         * before headers arrived.
         */
        private var requestId: String? = null
        /**
         * A value of -1 means the stage was never reached in this attempt. Every stage keeps only
         * its first occurrence.
         */
        var headersMillis: Long = -1L
        var userMessageCreatedMillis: Long = -1L
        var generatingMillis: Long = -1L
        var firstTextMillis: Long = -1L
        var walletUpdatedMillis: Long = -1L
        var generatedMillis: Long = -1L
        var doneMillis: Long = -1L

        /**
         * Relative to this attempt's start, so the stage values from attempt 1 do not include
         * attempt 0.
         */
        private fun elapsed(): Long = System.currentTimeMillis() - attemptStartedMillis

        fun setRequestId(reqId: String?) {
            // Only the first call sets the time; later calls update just the request id.
            if (headersMillis < 0) headersMillis = elapsed()
            requestId = reqId
        }

        /**
         * Event names outside this list are ignored here, although readSseStream still passes them
         * in.
         */
        fun recordEvent(event: String) {
            val now = elapsed()
            when (event) {
                "user_message_created" -> if (userMessageCreatedMillis < 0) userMessageCreatedMillis = now
                "assistant_message_generating" -> if (generatingMillis < 0) generatingMillis = now
                "text" -> if (firstTextMillis < 0) firstTextMillis = now
                "wallet_updated" -> if (walletUpdatedMillis < 0) walletUpdatedMillis = now
                "assistant_message_generated" -> if (generatedMillis < 0) generatedMillis = now
                "done" -> if (doneMillis < 0) doneMillis = now
            }
        }

        fun logStageCosts(outcome: SendOutcome) {
            val attemptTotal = elapsed()
            // Measured from the start of send(), unlike attemptTotal, which covers only this
            // attempt.
            val total = System.currentTimeMillis() - requestStartedMillis
            LogUtils.appDebugInfo(
                "NewChatSendClient stageCost attempt=$attempt success=${outcome.isSuccess} code=${outcome.code} " +
                    "headers=$headersMillis userCreated=$userMessageCreatedMillis generating=$generatingMillis " +
                    "firstText=$firstTextMillis generated=$generatedMillis " +
                    "wallet=$walletUpdatedMillis done=$doneMillis " +
                    "attemptTotal=$attemptTotal total=$total reqId=$requestId"
            )
        }
    }

    /**
     * OkHttpClient：
     * - HTTP/2 优先但保留 1.1 协商
     * - Debug 模式才挂 TimingEventListener
     */
    private fun buildHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .protocols(listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))
        .retryOnConnectionFailure(true)
        .readTimeout(120_000, TimeUnit.MILLISECONDS)
        .writeTimeout(30_000, TimeUnit.MILLISECONDS)
        .connectTimeout(10_000, TimeUnit.MILLISECONDS)
        .pingInterval(30, TimeUnit.SECONDS)
        .connectionPool(ConnectionPool(1, 60, TimeUnit.SECONDS))
        .also { builder ->
            if (AppUtils.isDebug()) {
                // One listener instance is registered. Every call on this client reports through
                // it and resets its shared start time.
                builder.eventListener(TimingEventListener())
            }
        }
        .build()

    /**
     * Logs connection and body milestones with their offsets from the latest callStart. It is
     * attached only in debug builds.
     */
    private class TimingEventListener : EventListener() {
        // Stays 0 until the first callStart, so any event logged before that would show an offset
        // measured from the epoch.
        private var callStartMillis: Long = 0

        private fun log(msg: String) {
            val elapsed = System.currentTimeMillis() - callStartMillis
            LogUtils.appDebugInfo("NewChatSendClient sse $msg +${elapsed}ms")
        }

        // Resets the baseline, so each call's later offsets are measured from this point.
        override fun callStart(call: Call) {
            callStartMillis = System.currentTimeMillis()
            log("callStart")
        }
        override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
            log("connectStart $inetSocketAddress")
        }
        override fun connectionAcquired(call: Call, connection: Connection) {
            log("connectionAcquired ${connection.protocol()} conn@${System.identityHashCode(connection)}")
        }
        override fun requestHeadersEnd(call: Call, request: Request) {
            log("requestHeadersEnd")
        }
        override fun responseHeadersEnd(call: Call, response: Response) {
            log("responseHeadersEnd code=${response.code}")
        }
        override fun responseBodyStart(call: Call) {
            log("responseBodyStart")
        }
        override fun responseBodyEnd(call: Call, byteCount: Long) {
            log("responseBodyEnd bytes=$byteCount")
        }
        override fun callEnd(call: Call) {
            log("callEnd")
        }
        override fun callFailed(call: Call, ioe: IOException) {
            log("callFailed ${ioe.javaClass.simpleName}: ${ioe.message}")
        }
        override fun requestFailed(call: Call, ioe: IOException) {
            log("requestFailed ${ioe.javaClass.simpleName}: ${ioe.message}")
        }
        override fun responseFailed(call: Call, ioe: IOException) {
            log("responseFailed ${ioe.javaClass.simpleName}: ${ioe.message}")
        }
    }
}
