/*
 * A tap on the AI chat overlay of the bottom bar selects the AI chat item under it.
 */
package unnamed

import android.view.View
import com.calvatec.app.R
import com.calvatec.app.home.view.activity.HomeActivity

class ImageClickListener(val activity: HomeActivity, val id: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.binding.mainBottom.selectedItemId = R.id.menu_for
    }
}
