/*
 * Bottom sheet that offers to unlock an episode with a subscription benefit. onCreate fills the
 * texts from resources and the plan name from the stored goods type, then wires the close and
 * unlock buttons. Tapping unlock posts a request. Its success and error handlers move to the
 * activity's UI thread and run only while the activity is alive and the popup is still attached.
 * On success the unlocked flag is set before dismissing, so onDismiss skips onDismissCallback: the
 * caller hears either onUnlocked or the dismiss callback, never both.
 */
package com.calvatec.app.content.guide

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import app.ui.ClickUtils
import com.lxj.xpopup.core.BottomPopupView
import com.valvazo.common.util.LogUtils
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.pay.SubscriptionBenefitUnlockResult
import com.calvatec.app.R
import com.calvatec.app.databinding.DialogSmallMemberUnlockBinding
import com.calvatec.app.util.RequestWrapApi
import kotlinx.coroutines.GlobalScope
import toast.ToastUtil

class SmallMemberUnlockDialog(
    context: Context,
    private val dramaId: String?,
    private val episodeId: String?,
    private val episodeIndex: Int,
    private val remainingCount: Int,
    private val onUnlocked: ((SubscriptionBenefitUnlockResult) -> Unit)?,
    private val onDismissCallback: (() -> Unit)?,
) : BottomPopupView(context) {
    override fun getImplLayoutId() = R.layout.dialog_small_member_unlock

    /**
     * Lazy because popupImplView exists only once the popup has inflated the layout from
     * getImplLayoutId, and onCreate is the first place the binding is used.
     */
    private val binding by lazy { DialogSmallMemberUnlockBinding.bind(popupImplView) }
    private val requestApi = RequestWrapApi()
    /**
     * Becomes true only when a success response is handled.
     */
    private var unlocked = false

    override fun onCreate() {
        super.onCreate()
        setupCurrentPlanBackground()

        binding.tvMessage.text = context.getString(R.string.small_member_unlock_message)
        binding.tvPlanName.text = resolvePlanName()
        binding.tvFreeUnlocks.text = context.getString(R.string.small_member_free_unlocks)
        binding.tvRemaining.text = formatRemaining(remainingCount)

        binding.btnClose.setOnClickListener {
            dismiss()
        }
        binding.flUnlock.setOnClickListener {
            // Ignore repeated taps while a request may already be on its way
            if (ClickUtils.isDoubleClick(binding.flUnlock)) return@setOnClickListener
            requestUnlock()
        }

        // The padding change is posted to the panel instead of being applied straight away inside
        // onCreate.
        binding.llPanel.post { applyNavigationBarPadding() }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Close, error, a missing drama id, or any other dismissal without a successful unlock
        // reports through onDismissCallback.
        if (!unlocked) {
            onDismissCallback?.invoke()
        }
    }

    private fun setupCurrentPlanBackground() {
        binding.llCurrentPlan.setBackgroundResource(R.drawable.bg_small_member_card_unlock)
    }

    /**
     * Bolds the first place the count's digits occur in the formatted text. Example: count 3 and
     * text "3 left" put the span on indices 0 to 1. If the localized text does not contain the
     * number, it is returned without styling.
     */
    private fun formatRemaining(remainingCount: Int): CharSequence {
        val text = context.getString(R.string.small_member_remaining, remainingCount)
        val target = remainingCount.toString()
        val start = text.indexOf(target)
        if (start < 0) return text

        return SpannableString(text).apply {
            setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                start + target.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun resolvePlanName(): String {
        val goodsType = LocalDataSource.getInstance().smallMemberGoodsType
        // Weekly, quarterly, monthly, yearly and half-year goods types from both families map to
        // shared labels; any other value, including null, falls through to the lite label.
        return when (goodsType) {
            "GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_WEEKLY",
            "GOODS_TYPE_VIP_CONTINUOUS_WEEKLY" -> {
                context.getString(R.string.small_member_plan_weekly)
            }
            "GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_QUARTERLY",
            "GOODS_TYPE_VIP_CONTINUOUS_QUARTERLY" -> {
                context.getString(R.string.small_member_plan_quarterly)
            }
            "GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_MONTHLY",
            "GOODS_TYPE_VIP_CONTINUOUS_MONTHLY" -> {
                context.getString(R.string.small_member_plan_monthly)
            }
            "GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_YEARLY",
            "GOODS_TYPE_VIP_CONTINUOUS_YEARLY" -> {
                context.getString(R.string.small_member_plan_yearly)
            }
            "GOODS_TYPE_SMALL_MEMBER_CONTINUOUS_HALF_YEAR",
            "GOODS_TYPE_VIP_CONTINUOUS_HALF_YEARLY" -> {
                context.getString(R.string.small_member_plan_halfyear)
            }
            else -> {
                context.getString(R.string.small_member_plan_lite)
            }
        }
    }

    private fun applyNavigationBarPadding() {
        // A context that is not an Activity leaves the padding unchanged.
        val activity = context as? Activity ?: return
        val navBarHeight = ScreenUtil.getNavigationBarHeightIfVisible(activity)
        // Adds the bar height to the existing bottom padding instead of replacing it; it is
        // applied once per onCreate.
        if (navBarHeight > 0) {
            binding.llPanel.setPadding(
                binding.llPanel.paddingLeft,
                binding.llPanel.paddingTop,
                binding.llPanel.paddingRight,
                binding.llPanel.paddingBottom + navBarHeight
            )
        }
    }

    private fun requestUnlock() {
        // With no drama id no request is sent; unlocked stays false, so the dismissal goes through
        // onDismissCallback.
        if (dramaId.isNullOrEmpty()) {
            dismiss()
            return
        }
        val body = HashMap<String, Any>()
        body["drama_id"] = dramaId
        // episode_id is sent only when it is non-empty, and episode_index only when it is
        // positive, so index 0 is left out.
        if (!episodeId.isNullOrEmpty()) {
            body["episode_id"] = episodeId
        }
        if (episodeIndex > 0) {
            body["episode_index"] = episodeIndex
        }
        // Both outcomes go through handlers that switch to the UI thread before they touch the
        // view.
        requestApi.postCommon(
            GlobalScope,
            "v1/content/drama/unlock_with_subscription_benefit",
            SubscriptionBenefitUnlockResult::class.java,
            true,
            "okhttp",
            body,
            { result -> onUnlockSuccess(result) },
            { err -> onUnlockError(err) }
        )
    }

    private fun onUnlockSuccess(result: SubscriptionBenefitUnlockResult) {
        runOnActivityUi {
            handleUnlockResult(result)
        }
    }

    private fun handleUnlockResult(result: SubscriptionBenefitUnlockResult) {
        // Set before dismiss so that onDismiss sees it and skips onDismissCallback.
        unlocked = true
        onUnlocked?.invoke(result)
        dismiss()
    }

    private fun onUnlockError(err: String) {
        LogUtils.appDebugInfo("SmallMemberUnlockDialog", "unlockWithBenefit error: $err")
        runOnActivityUi {
            showErrorAndDismiss(err)
        }
    }

    private fun showErrorAndDismiss(error: String) {
        ToastUtil.showToast(error)
        dismiss()
    }

    private fun runOnActivityUi(block: () -> Unit) {
        val activity = context as? Activity ?: return
        // A result that arrives after the activity started finishing is dropped, and in that case
        // neither caller callback fires.
        if (activity.isFinishing || activity.isDestroyed) return
        activity.runOnUiThread {
            runIfAttached(block)
        }
    }

    private fun runIfAttached(block: () -> Unit) {
        // A popup that is no longer attached to a window is left untouched.
        if (!isAttachedToWindow) return
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
