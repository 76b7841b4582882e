/*
 * The home screen's log (priority as android.util.Log levels).
 */
package unnamed

import android.util.Log

object Logger2 {
    fun log(priority: Int, tag: String, msg: String) {
        Log.println(priority, tag, msg)
    }

    fun debug(msg: String) {
        Log.d("HomeActivity", msg)
    }

    fun info(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun error(tag: String, msg: String, e: Throwable?) {
        Log.e(tag, msg, e)
    }
}
