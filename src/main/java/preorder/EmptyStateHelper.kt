/*
 * Switches a shared empty-list panel between a retryable network error, a plain message and
 * hidden.
 */
package preorder

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.calvatec.app.R
import com.calvatec.app.databinding.EmptyVideoListBinding

object EmptyStateHelper {

                              /**
                               * Both the refresh label and the whole panel retry; each click is
                               * reported to Tracker before onRetry runs.
                               */
                              fun showNetworkError(status: EmptyVideoListBinding, onRetry: () -> Unit) {
        status.root.visibility = View.VISIBLE
        status.tvContent.setText(R.string.network_error_tips)
        status.tvRefresh.visibility = View.VISIBLE
        status.tvRefresh.setOnClickListener { view ->
            Tracker.onClick(view)
            onRetry.invoke()
         }
         
        status.root.setOnClickListener { view ->
            Tracker.onClick(view)
            onRetry.invoke()
         }
    }

 fun showMessage(status: EmptyVideoListBinding, resId: Int) {
        status.root.visibility = View.VISIBLE
        status.tvContent.setText(resId)
        status.tvRefresh.visibility = View.GONE
                // Clearing the root listener stops a message shown after an error from still
                // triggering the old retry.
                status.root.setOnClickListener(null)
    }

    fun hide(status: EmptyVideoListBinding) {
        status.root.visibility = View.GONE
    }

}
