package errorview

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Puts an empty, load-fail or error view into a container and takes it out again. The view shown
 * is returned so the caller can hand it back for the next call; a retry tap calls onRetry with the
 * message shown.
 */
object ErrorViewUtil {

    @JvmStatic
    @JvmOverloads
    fun showErrorView(container: ViewGroup, current: View?, message: String? = null, onRetry: ((String) -> Unit)? = null): View =
        place(container, current, message ?: container.context.getString(com.calvatec.app.R.string.network_error_tips), onRetry)

    @JvmStatic
    fun hideErrorView(container: ViewGroup, view: View?) {
        if (view != null) container.removeView(view)
    }

    @JvmStatic
    fun showEmpty(container: ViewGroup, current: View?, message: String?, onRetry: ((String) -> Unit)?): View =
        place(container, current, message.orEmpty(), onRetry)

    @JvmStatic
    fun removeEmpty(container: ViewGroup, view: View) = container.removeView(view)

    @JvmStatic
    fun showLoadFail(container: ViewGroup, current: View?, message: String?, onRetry: ((String) -> Unit)?): View =
        place(container, current, message.orEmpty(), onRetry)

    @JvmStatic
    fun removeLoadFail(container: ViewGroup, view: View) = container.removeView(view)

    /** Floats [view] over the bottom-start corner of [container], [margin] px from its edges. */
    @JvmStatic
    fun addFloatView(container: ViewGroup, view: View, margin: Int) {
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START)
        params.setMargins(margin, margin, margin, margin)
        if (view.parent == null) container.addView(view, params) else view.layoutParams = params
    }

    /** Widens [child]'s touch area inside [parent] by [extra] px on each side (a touch delegate, set once laid out). */
    @JvmStatic
    fun expandTouchArea(parent: View, child: View, extra: Int) {
        parent.post {
            val area = android.graphics.Rect()
            child.getHitRect(area)
            area.inset(-extra, -extra)
            parent.touchDelegate = android.view.TouchDelegate(area, child)
        }
    }

    private fun place(container: ViewGroup, current: View?, message: String, onRetry: ((String) -> Unit)?): View {
        if (current != null) container.removeView(current)
        val context = container.context
        val view = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply { text = message })
            if (onRetry != null) {
                addView(TextView(context).apply {
                    setText(com.calvatec.app.R.string.network_error_refresh_button)
                    setOnClickListener { onRetry(message) }
                })
            }
        }
        container.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return view
    }
}
