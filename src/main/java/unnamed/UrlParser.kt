/*
 * Reads the content route of an app link: for the app scheme with host "content"
 * (valvazo://content/...) it is "/content" + path, otherwise there is none.
 */
package unnamed

import android.net.Uri

class UrlParser private constructor(private val uri: Uri) {
    fun getContentPath(): String? {
        if (uri.scheme != "valvazo" || uri.host != "content") return null
        val path = uri.path
        return if (path.isNullOrEmpty()) null else "/content$path"
    }

    companion object {
        fun parse(url: String): UrlParser = UrlParser(Uri.parse(url))
    }
}
