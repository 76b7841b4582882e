/*
 * Wraps an OkHttp Cookie so it can pass through Java object serialization. writeObject writes the
 * wrapped cookie's fields one by one, and readObject rebuilds a new Cookie from them into
 * clientCookie. getCookie returns the rebuilt cookie when there is one, else the wrapped cookie.
 * Both cookie fields are transient, so only these custom stream methods carry the data.
 */
package com.galrabex.androidktx.okhttp.cookie

import okhttp3.Cookie
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

class SerializableHttpCookie(@Transient private val cookie: Cookie) : Serializable {

    @Transient
    private var clientCookie: Cookie? = null

    // Fields are read in the same order writeObject wrote them.
    private fun readObject(input: ObjectInputStream) {
        val name = input.readObject() as String
        val value = input.readObject() as String
        val expiresAt = input.readLong()
        val domain = input.readObject() as String
        val path = input.readObject() as String
        val secure = input.readBoolean()
        val httpOnly = input.readBoolean()
        // The read order must match the write order, because the stream holds bare values with no
        // field names.
        val hostOnly = input.readBoolean()
        // The persistent flag is read but not restored.
        @Suppress("UNUSED_VARIABLE") val persistent = input.readBoolean()

        var builder = Cookie.Builder()
            .name(name)
            .value(value)
            .expiresAt(expiresAt)
        // Host-only cookies are rebuilt with hostOnlyDomain so they still match only that exact
        // host, while domain also matches its subdomains.
        builder = if (hostOnly) {
            builder.hostOnlyDomain(domain)
        } else {
            builder.domain(domain)
        }
        builder = builder.path(path)
        if (secure) builder = builder.secure()
        if (httpOnly) builder = builder.httpOnly()
        clientCookie = builder.build()
    }

    /**
     * The persistent flag is written last, so readObject must consume it even though it discards
     * it.
     */
    private fun writeObject(out: ObjectOutputStream) {
        out.writeObject(cookie.name)
        out.writeObject(cookie.value)
        out.writeLong(cookie.expiresAt)
        out.writeObject(cookie.domain)
        out.writeObject(cookie.path)
        out.writeBoolean(cookie.secure)
        out.writeBoolean(cookie.httpOnly)
        out.writeBoolean(cookie.hostOnly)
        out.writeBoolean(cookie.persistent)
    }

    fun getCookie(): Cookie {
        // clientCookie is set only by readObject, so an instance made with the constructor returns
        // the wrapped cookie.
        return clientCookie ?: cookie
    }

    companion object {
        private const val serialVersionUID = 6374381323722046732L
    }
}
