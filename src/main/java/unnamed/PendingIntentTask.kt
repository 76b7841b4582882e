/*
 * The launch intent's routing, posted by HomeActivity once its content is ready.
 */
package unnamed

import android.content.Intent
import com.calvatec.app.home.view.activity.HomeActivity

class PendingIntentTask(val activity: HomeActivity, val intent: Intent?, val id: Int) : Runnable {
    override fun run() {
        if (!activity.isFinishing && !activity.isDestroyed) activity.handleIntent(intent)
    }
}
