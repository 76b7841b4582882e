/*
 * Dismissal of a home popup: the next home popup may be checked once it is gone.
 */
package unnamed

import com.calvatec.app.home.view.activity.HomeActivity
import com.valvazo.playhouse.model.entity.popup.PopupEnumType

class PopupActionCallback(val activity: HomeActivity, val type: PopupEnumType, val id: Int) : () -> Unit {
    override fun invoke() {
        Logger2.debug("home popup dismissed: $type")
        activity.pendingPopupCheck = true
        activity.checkHomePopup()
    }
}
