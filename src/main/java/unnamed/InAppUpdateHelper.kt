/*
 * Result of the in-app update flow (request 6001); a cancelled flexible update is only logged.
 */
package unnamed

import android.content.Intent
import android.util.Log

object InAppUpdateHelper {
    fun onActivityResult(requestCode: Int, data: Intent?) {
        if (requestCode == 6001) Log.d("InAppUpdateHelper", "update flow finished")
    }
}
