/*
 * A configurable full-screen dialog with a title, content text and a quit/confirm button pair,
 * used here as an upgrade prompt. Callers set look and layout through setters and public fields,
 * and onCreate applies them once to the bound views. Those values must therefore be set before the
 * popup is created; later changes have no effect. Null or negative values mean "keep the layout's
 * default". Quit and confirm run their callbacks and dismiss, and any dismissal runs
 * onDismissEvent.
 */
package com.calvatec.app.rewards.xpopup

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ConvertUtils
import com.bytedance.applog.tracker.Tracker
import com.lxj.xpopup.impl.FullScreenPopupView
import com.calvatec.app.R
import com.calvatec.app.databinding.XpopupAppUpgradePopupBinding

/**
 * 升级提示弹窗
 */
class AppUpgradePopup(
    val ctx: Context,
    val title: String?,
    val content: String?,
    val onConfirmEvent: () -> Unit,
    val onCancelEvent: () -> Unit,
    val onDismissEvent: () -> Unit
) : FullScreenPopupView(ctx) {

    override fun getImplLayoutId(): Int = R.layout.xpopup_app_upgrade_popup

    private lateinit var binding: XpopupAppUpgradePopupBinding
    /**
     * Null in this and the following nullable fields means the layout's own value is kept.
     */
    private var leftBg: Int? = null
    private var rightBg: Int? = null
    private var leftTextColor: Int? = null
    private var rightTextColor: Int? = null
    private var bgColor: Int? = null
    private var rightTitle: String? = null
    private var leftTitle: String? = null
    private var singleButton: Boolean = false
    private var earnBonusAmount: Int? = null
    private var singlePadding: Float = 15f
    /**
     * -1 is the "not set" marker; setTitlePaddingTop replaces it with any value of 0 or more.
     */
    private var titlePaddingTop: Int = -1
    /**
     * Applied only when both this and contentBottomPadding are 0 or more.
     */
    private var contentHorPadding: Int = -1
    private var contentBottomPadding: Int = -1
    /**
     * When false, the confirm button runs its callback but leaves the popup open.
     */
    private var clickConfirmAutoDismiss: Boolean = true
    /** A required update has no quit button. */
    var isForce: Boolean = false
    /** Content text size in sp; 0 keeps the layout's size. */
    var contentTextSize: Float = 0f
    /** Margins of the button row in pixels; a negative value keeps the layout's own margins. */
    var buttonHorizontalMargin: Int = -1
    var buttonBottomMargin: Int = -1

    override fun onCreate() {
        super.onCreate()
        binding = XpopupAppUpgradePopupBinding.bind(popupImplView)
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
            // Left, right and bottom title padding are set to 0 whenever a top padding is applied.
            binding.tvTitle.setPadding(0, titlePaddingTop, 0, 0)
        }

        // This branch runs after the rightBg and rightTextColor settings above, so in
        // single-button mode its own background and text color replace them.
        if(singleButton){
            binding.tvQuit.visibility = View.GONE
            binding.tvGo.setBackgroundResource(R.drawable.ic_bt_confirm_singel_bg)
            val params = binding.llBottomBt.layoutParams
            // The button row and the confirm button are both stretched to full width, leaving one
            // wide button.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.llBottomBt.layoutParams = params
            // singlePadding is a Float passed through ConvertUtils.dp2px, and is used as both the left and right
            // padding.
            binding.llBottomBt.setPadding(ConvertUtils.dp2px(singlePadding),0,ConvertUtils.dp2px(singlePadding),0)
            val paramsBt = binding.tvGo.layoutParams
            paramsBt.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.tvGo.layoutParams = paramsBt

            binding.tvGo.setTextColor(ctx.getColor(R.color.color_64FF8C))
        }

        if (contentHorPadding >= 0 && contentBottomPadding >= 0) {
            // Top padding becomes 0, and the horizontal value is used on both sides.
            binding.tvContent.setPadding(contentHorPadding, 0, contentHorPadding, contentBottomPadding)
        }
        // The quit button is hidden when either this or singleButton is set.
        if (isForce) binding.tvQuit.visibility = View.GONE
        if (contentTextSize > 0f) binding.tvContent.textSize = contentTextSize
        // Margins apply only when the row's layout params support margins and both values are 0 or
        // more; the existing top margin is kept.
        val rowParams = binding.llBottomBt.layoutParams as? ViewGroup.MarginLayoutParams
        if (rowParams != null && buttonHorizontalMargin >= 0 && buttonBottomMargin >= 0) {
            rowParams.setMargins(buttonHorizontalMargin, rowParams.topMargin, buttonHorizontalMargin, buttonBottomMargin)
            binding.llBottomBt.layoutParams = rowParams
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Called after any dismissal, including quit, confirm and dismissals started from outside
        // the popup.
        onDismissEvent()
    }

    override fun onShow() {
        super.onShow()
        binding.tvQuit.setOnClickListener(::onQuitClick)
        binding.tvGo.setOnClickListener(::onConfirmClick)
    }

    /**
     * Both values are in pixels, as set by View.setPadding; passing a negative value for either
     * leaves the content padding unchanged.
     */
    fun setContentPadding(horPadding: Int, bottomPadding: Int) {
        this.contentHorPadding = horPadding
        this.contentBottomPadding = bottomPadding
    }

    /**
     * horPadding is in dp, not pixels.
     */
    fun setSingleButton(isSingle: Boolean, horPadding:Float) {
        this.singleButton = isSingle
        this.singlePadding = horPadding
    }

    private fun onQuitClick(view: View?) {
        Tracker.onClick(view)
        onCancelEvent()
        dismiss()
    }

    private fun onConfirmClick(view: View?) {
        Tracker.onClick(view)
        try {
            // An exception from the callback is printed and does not stop the auto-dismiss below.
            onConfirmEvent()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (clickConfirmAutoDismiss) {
            dismiss()
        }
    }

    /**
     * Takes a color value, not a resource id, because it is passed to setBackgroundColor.
     */
    fun setBgColor(resColor: Int) {
        this.bgColor = resColor
    }

    fun setClickConfirmAutoDismiss(isClick: Boolean) {
        this.clickConfirmAutoDismiss = isClick
    }

    fun setEarnBonusAmount(amount: Int?) {
        this.earnBonusAmount = amount
    }

    fun setLeftBg(resId: Int) {
        this.leftBg = resId
    }

    /**
     * Takes a color value, not a resource id; the same holds for setRightTextColor.
     */
    fun setLeftTextColor(resColor: Int) {
        this.leftTextColor = resColor
    }

    fun setLeftTitle(title: String?) {
        this.leftTitle = title
    }

    fun setRightBg(resId: Int) {
        this.rightBg = resId
    }

    fun setRightTextColor(resColor: Int) {
        this.rightTextColor = resColor
    }

    fun setRightTitle(title: String?) {
        this.rightTitle = title
    }

    fun setTitlePaddingTop(paddingTop: Int) {
        this.titlePaddingTop = paddingTop
    }
}
