/*
 * Holds the first frame while the start-up view is shown, then starts the home screen's main flow
 * once and lets drawing go on.
 */
package unnamed

import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import com.calvatec.app.home.view.activity.HomeActivity

class StartupViewCallback(val view: View, val activity: HomeActivity, val id: Int) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        view.viewTreeObserver.removeOnPreDrawListener(this)
        activity.startMainFlow()
        // The activity was resumed before its main flow ran: the resume tasks run now.
        if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) activity.onResumeTasks()
        return true
    }
}
