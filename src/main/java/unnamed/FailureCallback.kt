/*
 * Logs a failed Play task (in-app update query and the like).
 */
package unnamed

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

class FailureCallback(val id: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.w("HomeActivity", "task $id failed: ${e.message}")
    }
}
