/*
 * Build and environment facts for code without a Context of its own: the application context,
 * whether this is a debug build, and the custom chat host (the "chatAi" base URL that the app's
 * environment setting registered, when it differs from the release host).
 */
package unnamed

import android.content.Context
import com.galrabex.androidktx.okhttp.OkExt
import com.valvazo.common.util.AppUtils

object BuildUtil {
    private const val RELEASE_CHAT_HOST = "https://chat-api.example"

    @JvmStatic
    lateinit var context: Context
        private set

    val appContext: Context get() = AppUtils.getAppContext()

    @JvmStatic
    fun init() {
        context = AppUtils.getAppContext()
    }

    @JvmStatic
    fun isDebug(): Boolean = AppUtils.isDebug()

    @JvmStatic
    fun customHost(): String = OkExt.getBaseUrl("chatAi")

    @JvmStatic
    fun useCustomHost(): Boolean = customHost().let { it.isNotEmpty() && !it.startsWith(RELEASE_CHAT_HOST) }
}
