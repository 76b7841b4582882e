/*
 * Full-screen confirm/cancel dialog showing a title and content text. The setters only store
 * values in nullable or -1 sentinel fields, and onCreate reads them once when it binds the views.
 * Call them before the popup is created; later calls do not change the views.
 * setClickConfirmAutoDismiss is the exception, because its flag is read on every confirm click.
 * onShow wires the buttons: cancel runs onCancelEvent and then dismisses, while confirm runs
 * onConfirmEvent, catching its exceptions, and dismisses only when auto-dismiss is on.
 */
package com.calvatec.app.rewards.xpopup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ConvertUtils
import com.bytedance.applog.tracker.Tracker
import com.lxj.xpopup.impl.FullScreenPopupView
import com.calvatec.app.R
import com.calvatec.app.databinding.XpopupCommonPromptPromptBinding

@SuppressLint("ViewConstructor")
class CommonPromptPopup @JvmOverloads constructor(
    val ctx: Context,
    val title: String?,
    val content: String?,
    val onConfirmEvent: () -> Unit,
    val onCancelEvent: () -> Unit,
) :
    FullScreenPopupView(ctx) {
    private lateinit var binding: XpopupCommonPromptPromptBinding
    /**
     * For each of these nullable fields, null means the layout's own value is kept.
     */
    private var leftBg: Int? = null
    private var rightBg: Int? = null
    private var leftTextColor: Int? = null
    private var rightTextColor: Int? = null
    private var bgColor: Int? = null
    private var rightTitle: String? = null
    private var leftTitle: String? = null
    private var singleButton = false
    private var earnBonusAmount: Int? = null
    private var horPadding = 15f
    /**
     * For these paddings, -1 means unset; only values of 0 or more are applied in onCreate.
     */
    private var titlePaddingTop: Int = -1
    private var horContentPadding: Int = -1
    private var bottomContentPadding: Int = -1
    private var clickConfirmAutoDismiss = true

    override fun getImplLayoutId(): Int {
        return R.layout.xpopup_common_prompt_prompt
    }

    override fun onCreate() {
        super.onCreate()
        binding = XpopupCommonPromptPromptBinding.bind(popupImplView)
        binding.tvTitle.text = title ?: ""
        binding.tvContent.text = content ?: ""
        leftBg?.let { binding.tvQuit.setBackgroundResource(it) }
        rightBg?.let { binding.tvGo.setBackgroundResource(it) }
        leftTextColor?.let { binding.tvQuit.setTextColor(it) }
        rightTextColor?.let { binding.tvGo.setTextColor(it) }
        bgColor?.let { binding.LLCommonBg.setBackgroundColor(it) }
        rightTitle?.let { binding.tvGo.text = it }
        leftTitle?.let { binding.tvQuit.text = it }
        if (titlePaddingTop >= 0) {
            // This overwrites the title's left, right and bottom padding with 0, not just the top.
            binding.tvTitle.setPadding(0, titlePaddingTop, 0, 0)
        }
        // This runs after the right-button background and text color above, so in single mode the
        // confirm background and color always replace any values set through setRightBg or
        // setRightTextColor.
        if (singleButton) {
            binding.tvQuit.visibility = View.GONE
            binding.tvGo.setBackgroundResource(R.drawable.ic_bt_confirm_singel_bg)
            val lp = binding.llBottomBt.layoutParams
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.llBottomBt.layoutParams = lp
            // horPadding is passed through ConvertUtils.dp2px before use as pixel padding, with a default of 15.
            binding.llBottomBt.setPadding(
                ConvertUtils.dp2px(horPadding),
                0,
                ConvertUtils.dp2px(horPadding),
                0
            )

            val lp2 = binding.tvGo.layoutParams
            lp2.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.tvGo.layoutParams = lp2

            binding.tvGo.setTextColor(ctx.getColor(R.color.color_64FF8C))
        }

        // Both values must be 0 or more; if only one is set, the content padding is left
        // untouched. Top padding is forced to 0.
        if (horContentPadding >= 0 && bottomContentPadding >= 0) {
            binding.tvContent.setPadding(
                horContentPadding,
                0,
                horContentPadding,
                bottomContentPadding
            )
        }
    }

    override fun onShow() {
        super.onShow()
        binding.tvQuit.setOnClickListener {
            Tracker.onClick(it)
            onCancelClick()
        }
        binding.tvGo.setOnClickListener {
            Tracker.onClick(it)
            onConfirmClick()
        }
    }

    private fun onCancelClick() {
        onCancelEvent.invoke()
        dismiss()
    }

    private fun onConfirmClick() {
        try {
            onConfirmEvent.invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // When this is false, the popup stays open after confirm, and the caller must dismiss it.
        if (clickConfirmAutoDismiss) {
            dismiss()
        }
    }

    fun setLeftBg(resId: Int) {
        leftBg = resId
    }

    fun setRightBg(resId: Int) {
        rightBg = resId
    }

    /**
     * The value goes straight to setTextColor, so it must be a color value, not a color resource
     * id; the same applies to setRightTextColor and setBgColor.
     */
    fun setLeftTextColor(resColor: Int) {
        leftTextColor = resColor
    }

    fun setRightTextColor(resColor: Int) {
        rightTextColor = resColor
    }

    fun setBgColor(resColor: Int) {
        bgColor = resColor
    }

    fun setRightTitle(title: String?) {
        rightTitle = title
    }

    fun setLeftTitle(title: String?){
        leftTitle=title
    }

    /**
     * The padding is in dp and is only used when isSingle is true.
     */
    fun setSingleButton(isSingle: Boolean, horPadding: Float) {
        singleButton = isSingle
        this.horPadding = horPadding
    }

    fun setEarnBonusAmount(amount: Int?) {
        this.earnBonusAmount = amount
    }

    fun setTitlePaddingTop(paddingTop: Int) {
        this.titlePaddingTop = paddingTop
    }

    /**
     * Unlike the single-button padding, these values are raw pixels and are not converted from dp.
     */
    fun setContentPadding(horPadding: Int, bottomPadding: Int) {
        this.horContentPadding = horPadding
        this.bottomContentPadding = bottomPadding
    }

    fun setClickConfirmAutoDismiss(isClick: Boolean) {
        this.clickConfirmAutoDismiss = isClick
    }
}
