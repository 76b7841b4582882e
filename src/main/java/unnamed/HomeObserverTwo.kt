/*
 * Switches the bottom bar between the revision icons (Lottie AI entry) and the classic ones.
 */
package unnamed

import androidx.lifecycle.Observer
import com.calvatec.app.home.view.activity.HomeActivity

class HomeObserverTwo(val activity: HomeActivity) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        activity.updateBottomMenuIcons(value == true)
    }
}
