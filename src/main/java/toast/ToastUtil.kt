package toast

import android.widget.Toast
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.MainThreadExecutor

/** Short toasts from any thread; empty text shows nothing. showDebug shows only in debug builds. */
object ToastUtil {
    @JvmStatic
    fun show(text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        MainThreadExecutor.runOnMainThread {
            Toast.makeText(AppUtils.getAppContext(), text, Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    fun show(resId: Int) = show(AppUtils.getAppContext().getString(resId))

    @JvmStatic
    fun showRes(resId: Int) = show(resId)

    @JvmStatic
    fun showTextRes(resId: Int) = show(resId)

    @JvmStatic
    fun showToastRes(resId: Int) = show(resId)

    @JvmStatic
    fun showText(text: CharSequence?) = show(text)

    @JvmStatic
    fun showToast(text: CharSequence?) = show(text)

    @JvmStatic
    fun showToast(resId: Int) = show(resId)

    @JvmStatic
    fun showToastText(text: CharSequence?) = show(text)

    @JvmStatic
    fun showMessage(text: CharSequence?) = show(text)

    @JvmStatic
    fun showTip(text: CharSequence?) = show(text)

    @JvmStatic
    fun showError(text: CharSequence?) = show(text)

    @JvmStatic
    fun showDebug(text: CharSequence?) {
        if (AppUtils.isDebug()) show(text)
    }
}
