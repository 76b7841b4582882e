/*
 * Sets a chat page's window up: the input box stays above the keyboard.
 */
package unnamed

import android.app.Activity
import android.view.WindowManager

object ActivityInitializer {
    fun init(activity: Activity) {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
