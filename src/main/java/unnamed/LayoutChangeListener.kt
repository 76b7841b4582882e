/*
 * Keeps the AI chat overlay over its bottom item: 0 on the bottom bar's layout places it, 1 on the
 * overlay's own layout lines its icon and label up.
 */
package unnamed

import android.view.View
import com.calvatec.app.home.view.activity.HomeActivity

class LayoutChangeListener(val activity: HomeActivity, val id: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        if (id == 0) activity.updateIndicatorPosition() else activity.alignNavigationHighlight()
    }
}
