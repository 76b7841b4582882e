/*
 * Shows the bottom bar's background image while a home page asks for the blue background.
 */
package unnamed

import android.view.View
import androidx.lifecycle.Observer
import com.calvatec.app.home.view.activity.HomeActivity

class HomeBlueBgObserver(val activity: HomeActivity, val manager: BlueBgManager, val id: Int) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        activity.binding.imgBgBottom.visibility = if (value == true) View.VISIBLE else View.GONE
    }
}
