package alert

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.calvatec.app.databinding.ViewBottomAlertWithActionBinding

/**
 * A bottom alert shown in a PopupWindow of the given size: a title, the action button (tvConfirm)
 * and the cancel text (tvMessage), which closes the alert when tapped, as does a tap outside.
 */
class BottomAlertPopup(activity: Activity, width: Int, height: Int) : PopupWindow(width, height) {

    val binding: ViewBottomAlertWithActionBinding =
        ViewBottomAlertWithActionBinding.inflate(LayoutInflater.from(activity))

    init {
        contentView = binding.root
        isOutsideTouchable = true
        isFocusable = true
        binding.tvUnlock.visibility = View.GONE
        binding.tvMessage.setOnClickListener { dismiss() }
    }

    fun setTitleText(title: String?) {
        binding.tvTitle.text = title
    }

    fun setCancelText(cancelText: String?) {
        binding.tvMessage.text = cancelText
    }

    fun setActionButton(text: String?, action: Runnable) {
        binding.tvConfirm.text = text
        binding.tvConfirm.setOnClickListener { action.run() }
    }
}
