package unnamed

import androidx.fragment.app.Fragment
import com.calvatec.app.home.view.activity.HomeActivity

/**
 * A deferred page event, picked by [action]. 9: the home tab has drawn its first frame, which is
 * reported to HomeActivity (-1: no home request was timed for it).
 */
class EventTask(private val target: Any?, private val owner: Any?, private val action: Byte) : Runnable {
    override fun run() {
        when (action.toInt()) {
            9 -> ((owner as? Fragment)?.activity as? HomeActivity)?.reportFirstFrame(-1L)
        }
    }
}
