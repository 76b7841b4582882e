/*
 * Full-screen popup with an optional title and two buttons. Quit only dismisses; go runs the
 * caller's callback, opens the app store through GoogleServiceChecker, then dismisses. Views are
 * bound in onCreate and click listeners are attached in onShow, which relies on that binding
 * already existing.
 */
package com.calvatec.app.rewards.xpopup

import android.annotation.SuppressLint
import android.content.Context
import com.bytedance.applog.tracker.Tracker
import com.lxj.xpopup.impl.FullScreenPopupView
import com.calvatec.app.R
import com.calvatec.app.databinding.XpopupTaskCommentBinding
import googleservice.GoogleServiceChecker

@SuppressLint("ViewConstructor")
class CommentPopup @JvmOverloads constructor(
    ctx: Context,
    val title: String?,
    val onGoEvent: () -> Unit
) : FullScreenPopupView(ctx) {
    private lateinit var binding: XpopupTaskCommentBinding

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_task_comment
    }

    override fun onCreate() {
        super.onCreate()
        binding = XpopupTaskCommentBinding.bind(popupImplView)
        // A null title is shown as empty text, so the layout's placeholder text is always
        // replaced.
        binding.tvTitle.text = title ?: ""
    }

    override fun onShow() {
        super.onShow()
        binding.tvQuit.setOnClickListener {
            Tracker.onClick(it)
            onCancelClick()
        }
        binding.tvGo.setOnClickListener {
            Tracker.onClick(it)
            onGoClick()
        }
    }

    private fun onCancelClick() {
        dismiss()
    }

    private fun onGoClick() {
        // If onGoEvent throws, openAppStore is skipped, but the error is printed and dismiss below
        // still runs.
        try {
            onGoEvent.invoke()
            GoogleServiceChecker.openAppStore(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        dismiss()
    }
}
