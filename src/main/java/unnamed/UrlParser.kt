/*
 * Reads the content route of an app link: for the app scheme its route is "/" + host + path
 * (shortdrama://content/...) or its path (shortdrama:///content/...); a route under "/content/" is
 * the content route, otherwise there is none.
 */
package unnamed

import android.net.Uri

class UrlParser private constructor(private val uri: Uri) {
    fun getContentPath(): String? {
        if (uri.scheme != "shortdrama") return null
        val route = if (uri.host.isNullOrEmpty()) uri.path else "/" + uri.host + (uri.path ?: "")
        return route?.takeIf { it.startsWith("/content/") }
    }

    companion object {
        fun parse(url: String): UrlParser = UrlParser(Uri.parse(url))
    }
}
