/*
 * Shows a full-screen notification dialog over XPopup's FullScreenPopupView, with a title, content
 * text, cancel and confirm buttons, and an optional bonus line. The appearance setters only store
 * values in private fields. onCreate later binds the layout and applies them, so they must be
 * called before the popup is created to have any effect. Button listeners are attached in onShow
 * and go through onCancelClick or onConfirmClick, which run the caller's callback and then
 * dismiss. The bonus amount is the only setting that can change after creation, because
 * setEarnBonusAmount both stores it and redraws the view.
 */
package com.calvatec.app.rewards.xpopup

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.blankj.utilcode.util.ConvertUtils
import com.bytedance.applog.tracker.Tracker
import com.lxj.xpopup.impl.FullScreenPopupView
import com.calvatec.app.R
import com.calvatec.app.databinding.XpopupNotificationPopupBinding

class NotificationPopup(
    ctx: Context,
    title: String?,
    content: String?,
    onConfirmEvent: () -> Unit,
    onCancelEvent: () -> Unit,
    onDismissEvent: (() -> Unit)?,
    onShowEvent: (() -> Unit)?
) : FullScreenPopupView(ctx) {
    /**
     * Bound in onCreate from popupImplView. Any access before that would throw, which is why
     * updateBonusView checks isInitialized first.
     */
    private lateinit var binding: XpopupNotificationPopupBinding

    val ctx: Context
    val title: String?
    val content: String?
    val onConfirmEvent: () -> Unit
    val onCancelEvent: () -> Unit
    val onDismissEvent: (() -> Unit)?
    val onShowEvent: (() -> Unit)?
    private var leftBgRes: Int? = null
    private var rightBgRes: Int? = null
    private var leftTextColor: Int? = null
    private var rightTextColor: Int? = null
    private var bgColor: Int? = null
    private var rightTitle: String? = null
    private var leftTitle: String? = null
    private var singleButton: Boolean = false
    private var bottomButtonPadding = 15f
    /**
     * -1 marks these paddings as unset, and onCreate applies them only when they are non-negative.
     * The content padding needs both horPadding and bottomPadding to be set.
     */
    private var titlePaddingTop = -1
    private var horPadding = -1
    private var bottomPadding = -1
    private var clickConfirmAutoDismiss = true
    /**
     * Makes onShowEvent fire on the first show only, even if the popup is shown again.
     */
    private var hasShown = false

    // 奖励金额，大于0时显示，否则隐藏
    private var earnBonusAmount: Int? = null

    init {
        this.ctx = ctx
        this.title = title
        this.content = content
        this.onConfirmEvent = onConfirmEvent
        this.onCancelEvent = onCancelEvent
        this.onDismissEvent = onDismissEvent
        this.onShowEvent = onShowEvent
    }

    override fun onCreate() {
        super.onCreate()
        binding = XpopupNotificationPopupBinding.bind(popupImplView)
        binding.tvTitle.text = title.orEmpty()
        binding.tvContent.text = content.orEmpty()
        leftBgRes?.let { binding.tvQuit.setBackgroundResource(it) }
        rightBgRes?.let { binding.tvGo.setBackgroundResource(it) }
        leftTextColor?.let { binding.tvQuit.setTextColor(it) }
        rightTextColor?.let { binding.tvGo.setTextColor(it) }
        bgColor?.let { binding.LLCommonBg.setBackgroundColor(it) }
        rightTitle?.let { binding.tvGo.text = it }
        leftTitle?.let { binding.tvQuit.text = it }
        // Sets only the title's top padding and zeroes its left, right and bottom padding.
        if (titlePaddingTop >= 0) {
            binding.tvTitle.setPadding(0, titlePaddingTop, 0, 0)
        }
        // Runs after the right button's background and text color are applied. In single-button
        // mode the fixed drawable and color therefore replace any values from setRightBg or
        // setRightTextColor.
        if (singleButton) {
            binding.tvQuit.visibility = View.GONE
            binding.tvGo.setBackgroundResource(R.drawable.ic_bt_confirm_singel_bg)

            val llLayoutParams = binding.llBottomBt.layoutParams
            llLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            // bottomButtonPadding is in dp, so 15 dp becomes 45 px on a screen with density 3.
            binding.llBottomBt.setPadding(
                ConvertUtils.dp2px(bottomButtonPadding),
                0,
                ConvertUtils.dp2px(bottomButtonPadding),
                0
            )
            binding.llBottomBt.layoutParams = llLayoutParams

            val tvLayoutParams = binding.tvGo.layoutParams
            tvLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.tvGo.layoutParams = tvLayoutParams
            binding.tvGo.setTextColor(ctx.getColor(R.color.color_64FF8C))
        }
        if (horPadding >= 0 && bottomPadding >= 0) {
            binding.tvContent.setPadding(horPadding, 0, horPadding, bottomPadding)
        }
        // 初始化时设置奖励金额显示
        updateBonusView(earnBonusAmount)
    }

    override fun getImplLayoutId(): Int = R.layout.xpopup_notification_popup

    override fun onDismiss() {
        super.onDismiss()
        onDismissEvent?.invoke()
    }

    override fun onShow() {
        super.onShow()
        if (!hasShown) {
            hasShown = true
            onShowEvent?.invoke()
        }
        // Listeners are set again on each show and replace the earlier ones, so a re-shown popup
        // still has one handler per button.
        binding.tvQuit.setOnClickListener {
            Tracker.onClick(it)
            onCancelClick(this)
        }
        binding.tvGo.setOnClickListener {
            Tracker.onClick(it)
            onConfirmClick(this)
        }
    }

    /**
     * 设置内容区域的padding
     * @param horPadding 横向的padding
     * @param bottomPadding 底部的padding
     */
    fun setContentPadding(horPadding: Int, bottomPadding: Int) {
        this.horPadding = horPadding
        this.bottomPadding = bottomPadding
    }

    /**
     * 更新奖励金额显示
     * @param amount 奖励金额，大于0时显示，否则隐藏
     */
    fun updateBonusView(amount: Int?) {
        try {
            if (::binding.isInitialized) {
                // Null and non-positive amounts both count as no bonus. For example, 5 shows "+5"
                // followed by the bonus string with a 140 dp top margin, while 0 or null hides the
                // view and uses a 120 dp margin.
                val shouldShow = amount != null && amount > 0
                if (shouldShow) {
                    // 显示奖励金额
                    binding.tvBonus.text = "+$amount${resources.getString(R.string.bonus)}"
                    binding.tvBonus.visibility = View.VISIBLE
                } else {
                    // 隐藏奖励金额
                    binding.tvBonus.visibility = View.INVISIBLE

                    // 设置内容区域的底部padding
                    binding.tvContent.setPadding(
                        binding.tvContent.paddingLeft,
                        0,  // 顶部padding为0
                        binding.tvContent.paddingRight,
                        if (horPadding >= 0 && bottomPadding >= 0) bottomPadding else ConvertUtils.dp2px(20f)  // 底部padding
                    )
                }

                // 根据是否显示奖励调整奖励视图的顶部间距
                val bonusParams = binding.tvBonus.layoutParams as? LinearLayout.LayoutParams
                // setMargins changes the params object in place, and assigning it back to
                // layoutParams makes the view apply the new margin.
                bonusParams?.setMargins(0, if (shouldShow) ConvertUtils.dp2px(140f) else ConvertUtils.dp2px(120f), 0, 0)
                if (bonusParams != null) {
                    binding.tvBonus.layoutParams = bonusParams
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The cancel callback is not wrapped in try, so if it throws the popup is not dismissed.
     */
    private fun onCancelClick(popup: NotificationPopup) {
        popup.onCancelEvent.invoke()
        popup.dismiss()
    }

    private fun onConfirmClick(popup: NotificationPopup) {
        // An exception from the confirm callback is only printed, so the dismissal below still
        // happens.
        try {
            popup.onConfirmEvent.invoke()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // With auto-dismiss off, the popup stays open after confirm until the caller dismisses it.
        if (popup.clickConfirmAutoDismiss) {
            popup.dismiss()
        }
    }

    fun setBgColor(resColor: Int) {
        bgColor = resColor
    }

    fun setClickConfirmAutoDismiss(isClick: Boolean) {
        clickConfirmAutoDismiss = isClick
    }

    /**
     * Unlike the other setters, this one redraws at once when the view already exists. Before
     * onCreate it only stores the amount for onCreate to apply.
     */
    fun setEarnBonusAmount(amount: Int?) {
        earnBonusAmount = amount
        updateBonusView(amount)
    }

    fun setLeftBg(resId: Int) {
        leftBgRes = resId
    }

    fun setLeftTextColor(resColor: Int) {
        leftTextColor = resColor
    }

    fun setLeftTitle(title: String?) {
        leftTitle = title
    }

    fun setRightBg(resId: Int) {
        rightBgRes = resId
    }

    fun setRightTextColor(resColor: Int) {
        rightTextColor = resColor
    }

    fun setRightTitle(title: String?) {
        rightTitle = title
    }

    fun setTitlePaddingTop(paddingTop: Int) {
        titlePaddingTop = paddingTop
    }
}
