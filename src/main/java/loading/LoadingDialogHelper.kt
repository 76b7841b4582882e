package loading

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.valvazo.base.window.xpopup.loading.LoadingView
import com.valvazo.common.util.MainThreadExecutor
import com.valvazo.common.util.ScreenUtil

/** One modal loading dialog at a time (the animated LoadingView above an optional message). */
object LoadingDialogHelper {
    private var dialog: Dialog? = null

    @JvmStatic
    fun getInstance(): LoadingDialogHelper = this

    @JvmStatic
    fun get(): LoadingDialogHelper = this

    @JvmOverloads
    fun show(context: Context?, message: String? = null) {
        if (context == null || (context is Activity && (context.isFinishing || context.isDestroyed))) return
        MainThreadExecutor.runOnMainThread {
            dismiss()
            val size = ScreenUtil.dpTopPx(context, 48f).toInt()
            val content = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                val padding = ScreenUtil.dpTopPx(context, 16f).toInt()
                setPadding(padding, padding, padding, padding)
                setBackgroundColor(Color.parseColor("#CC000000"))
                addView(LoadingView(context), LinearLayout.LayoutParams(size, size))
                if (!message.isNullOrEmpty()) {
                    addView(TextView(context).apply {
                        text = message
                        setTextColor(Color.WHITE)
                    })
                }
            }
            dialog = Dialog(context).apply {
                setContentView(content)
                setCancelable(false)
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                show()
            }
        }
    }

    fun dismiss() {
        MainThreadExecutor.runOnMainThread {
            dialog?.let { if (it.isShowing) runCatching { it.dismiss() } }
            dialog = null
        }
    }

    fun hide() = dismiss()
}
