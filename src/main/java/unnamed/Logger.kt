/*
 * Main-thread handler for small UI posts.
 */
package unnamed

import android.os.Handler
import android.os.Looper

object Logger {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
}
