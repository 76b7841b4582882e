/*
 * First back press on the home screen: tells the user that a second press exits.
 */
package unnamed

import com.calvatec.app.R
import toast.ToastUtil

class BackPressRunnable(val id: Int) : Runnable {
    override fun run() {
        ToastUtil.show(R.string.home_press_back_again_exit)
    }
}
