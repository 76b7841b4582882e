package com.galrabex.androidktx.okhttp

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.OkHttpClient
import java.util.concurrent.ConcurrentHashMap

/**
 * Settings of the http() requests: the named base URLs ("okhttp", "chatAi"), the shared
 * OkHttpClient, the calls in flight by tag, the handler told of every failed request and the
 * Gson date format / leniency used to parse replies.
 */
object OkExt {
    private val baseUrls = ConcurrentHashMap<String, String>()

    var okHttpClient: OkHttpClient = OkHttpClient()
        private set

    /** Calls in flight, by their request's tag. */
    val requestCache: MutableMap<Any, Call> = ConcurrentHashMap()

    /** Told of each failed request: the exception, or null for a non-2xx status. */
    var globalFailHandler: ((Throwable?) -> Unit)? = null

    var dateFormat: String = "yyyy-MM-dd HH:mm:ss"

    var lenientJson: Boolean = false

    fun baseUrl(tag: String, url: String): OkExt {
        baseUrls[tag] = url
        return this
    }

    fun getBaseUrl(tag: String): String = baseUrls[tag] ?: ""

    fun setClient(client: OkHttpClient): OkExt {
        okHttpClient = client
        return this
    }

    fun addEventListener(listener: EventListener): OkExt {
        okHttpClient = okHttpClient.newBuilder().eventListener(listener).build()
        return this
    }

    /** Cancels the call in flight under [tag], if any. */
    fun cancel(tag: Any) {
        requestCache.remove(tag)?.cancel()
    }
}
