package com.galrabex.androidktx.okhttp

import com.google.gson.Gson
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * One request of the http() DSL: its url (relative to the base URL named by baseUrlTag unless it
 * is absolute), headers, query and body params (JSON or form), and the tag its call is kept
 * under in OkExt.requestCache.
 */
class RequestWrapper(
    private val tag: Any,
    val url: String,
    val baseUrlTag: String = "okhttp",
) {
    private val headers = LinkedHashMap<String, String>()
    private val urlParams = LinkedHashMap<String, Any?>()
    private val params = LinkedHashMap<String, Any?>()
    private var isJson = false

    /** Where a File reply is written. */
    var savePath: String = ""

    fun tag(): Any = tag

    @JvmOverloads
    fun params(map: Map<String, *>, isJson: Boolean = false): RequestWrapper {
        params.putAll(map)
        this.isJson = isJson
        return this
    }

    fun headers(map: Map<String, String>): RequestWrapper {
        headers.putAll(map)
        return this
    }

    fun addUrlParams(map: Map<String, *>): RequestWrapper {
        urlParams.putAll(map)
        return this
    }

    fun fullUrl(): String {
        val absolute = if (url.startsWith("http://") || url.startsWith("https://")) url else {
            val base = OkExt.getBaseUrl(baseUrlTag)
            if (base.endsWith("/") && url.startsWith("/")) base + url.substring(1) else base + url
        }
        if (urlParams.isEmpty()) return absolute
        val builder = absolute.toHttpUrl().newBuilder()
        urlParams.forEach { (key, value) -> builder.addQueryParameter(key, value?.toString()) }
        return builder.build().toString()
    }

    private fun requestBuilder(): Request.Builder {
        val builder = Request.Builder().tag(tag)
        headers.forEach { (key, value) -> builder.header(key, value) }
        return builder
    }

    fun buildGetRequest(): Request {
        val builder = fullUrl().toHttpUrl().newBuilder()
        params.forEach { (key, value) -> builder.addQueryParameter(key, value?.toString()) }
        return requestBuilder().url(builder.build()).get().build()
    }

    fun buildPostRequest(): Request {
        val body = if (isJson) {
            Gson().toJson(params).toRequestBody("application/json; charset=utf-8".toMediaType())
        } else {
            val form = FormBody.Builder()
            params.forEach { (key, value) -> if (value != null) form.add(key, value.toString()) }
            form.build()
        }
        return requestBuilder().url(fullUrl()).post(body).build()
    }
}
