/*
 * Adds a pre-draw listener to a view's tree.
 */
package unnamed

import android.view.View
import android.view.ViewTreeObserver

object PreDrawHelper {
    fun add(view: View, listener: ViewTreeObserver.OnPreDrawListener) {
        view.viewTreeObserver.addOnPreDrawListener(listener)
    }
}
