/*
 * Shows a pay-guide dialog on an activity and, when it closes without a payment or a user cancel,
 * shows one follow-up dialog built from a secondary config, so one showDialog call yields at most
 * two dialogs. showDialog is the entry point. It turns the request down when a guide is already
 * showing, the activity is going away, or a recommend dialog covers the homepage. Otherwise it
 * hops to the UI thread through showDialogOnUi into showPayGuideDialog. A one-element BooleanArray
 * shared by the whole chain records a payment, and a per-dialog BooleanRef records a cancel;
 * PayGuideDialogListener sets both and onPayGuideDismiss reads them. Shop and top-up hosts are
 * closed by finishIfNeeded once the chain ends.
 */
package com.calvatec.app.content.guide

import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.LogUtils
import com.valvazo.playhouse.model.entity.RegenerateGuideConfigItem
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.calvatec.app.content.recommend.RecommendDialogHelper
import com.calvatec.app.popup.PopupRequest
import com.calvatec.app.profile.activity.ShopActivity
import kotlin.jvm.internal.Ref
import pay.PayGuideCallback
import storage.PreferenceStore
import toast.ToastUtil

object GuideSettings {
    @JvmStatic
    fun isCountdownIndexEnabled(): Boolean {
        // Reads a persisted flag that defaults to false when it was never written.
        return PreferenceStore.getBoolean("valvazo_pay_guide_countdown_index_key_enabled", false)
    }

    @JvmStatic
    fun isDebugDialogEnabled(): Boolean {
        // Only debug builds honour the stored flag; in other builds this returns false even after
        // setDebugDialogEnabled(true).
        return AppUtils.isDebug() && PreferenceStore.getBoolean("valvazo_pay_guide_dialog_debug", false)
    }

    @JvmStatic
    fun setDebugDialogEnabled(enabled: Boolean) {
        PreferenceStore.putBoolean("valvazo_pay_guide_dialog_debug", enabled)
    }

    /**
     * recommendConfig2 configures this dialog and is passed on as JSON, while recommendConfig1 is
     * the follow-up to show after it closes, if any. hasHandleCallback is shared across the chain,
     * so a payment in the first dialog suppresses the second.
     */
    fun showPayGuideDialog(
        fragmentActivity: FragmentActivity,
        dismissCallback: (() -> Unit)?,
        recommendConfig2: RegenerateGuideConfigItem?,
        source: String?,
        dramaId: String?,
        episodeIndex: Int,
        payCallback: PayGuideCallback?,
        hasHandleCallback: BooleanArray,
        dialogIndex: Int,
        recommendConfig1: RegenerateGuideConfigItem?
    ) {
        // A dying activity gets no dialog, but dismissCallback still fires so the caller is
        // released; payCallback receives nothing on this path.
        if (fragmentActivity.isFinishing || fragmentActivity.isDestroyed) {
            dismissCallback?.invoke()
            return
        }
        try {
            // A new ref for each dialog, so a cancel is tracked per dialog, unlike the payment
            // flag, which spans the chain.
            val isUserCancel = Ref.BooleanRef()
            val callbackWrapper = PayGuideDialogListener(hasHandleCallback, payCallback, isUserCancel)

            val dialog = PayGuideFragmentDialog.newInstance(
                Gson().toJson(recommendConfig2),
                source,
                dramaId,
                episodeIndex,
                fragmentActivity as? IPageInfo
            )
            dialog.setCallback(callbackWrapper)
            dialog.setFinishOnDismiss(false)
            // The position in the chain: 0 for the dialog started by showDialog, 1 for its
            // follow-up.
            dialog.setIndex(dialogIndex)
            dialog.setOnDismissListener {
                onPayGuideDismiss(
                    isUserCancel,
                    hasHandleCallback,
                    recommendConfig1,
                    fragmentActivity,
                    dramaId,
                    episodeIndex,
                    source,
                    dismissCallback,
                    payCallback,
                    dialogIndex
                )
            }
            // The tag is the activity's simple class name; isGuideShowing finds the dialog by this
            // same tag, so the two must match.
            dialog.show(fragmentActivity.supportFragmentManager, fragmentActivity.javaClass.simpleName)
        } catch (e: Exception) {
            // Any failure while building or showing the dialog is reported to the caller as a
            // cancel, and the chain ends as if the dialog had been dismissed.
            ToastUtil.showError(e.message)
            payCallback?.onCancel()
            finishIfNeeded(fragmentActivity, source)
            dismissCallback?.invoke()
        }
    }

    private fun onPayGuideDismiss(
        isUserCancel: Ref.BooleanRef,
        hasHandleCallback: BooleanArray,
        recommendConfig1: RegenerateGuideConfigItem?,
        fragmentActivity: FragmentActivity,
        dramaId: String?,
        episodeIndex: Int,
        source: String?,
        dismissCallback: (() -> Unit)?,
        payCallback: PayGuideCallback?,
        dialogIndex: Int
    ) {
        // The chain ends when the user cancelled, when any dialog in the chain reported a payment,
        // or when there is no follow-up config. Example: the first dialog closes with neither
        // cancel nor payment and recommendConfig1 is set, so the else branch shows it with index
        // 1.
        if (isUserCancel.element || hasHandleCallback[0] || recommendConfig1 == null) {
            finishIfNeeded(fragmentActivity, source)
            dismissCallback?.invoke()
        } else {
            showDialogOnUi(
                fragmentActivity,
                dramaId,
                episodeIndex,
                source,
                recommendConfig1,
                null,
                dismissCallback,
                payCallback,
                hasHandleCallback,
                dialogIndex + 1
            )
        }
    }

    fun isGuideShowing(fragmentActivity: FragmentActivity?): Boolean {
        // A null activity gives a null fragment, so the result is false.
        val fragment = fragmentActivity?.supportFragmentManager?.findFragmentByTag(fragmentActivity.javaClass.simpleName)
        // The fragment must be both added and visible; one the manager holds while it is hidden
        // does not count as showing.
        return fragment != null && fragment.isAdded && fragment.isVisible
    }

    private fun showDialogOnUi(
        fragmentActivity: FragmentActivity,
        dramaId: String?,
        episodeIndex: Int,
        source: String?,
        primaryConfig: RegenerateGuideConfigItem?,
        secondaryConfig: RegenerateGuideConfigItem?,
        dismissCallback: (() -> Unit)?,
        payCallback: PayGuideCallback?,
        hasHandleCallback: BooleanArray,
        dialogIndex: Int
    ) {
        // Activity.runOnUiThread runs the block at once on the main thread and posts it from any
        // other thread.
        fragmentActivity.runOnUiThread {
            showPayGuideDialog(
                fragmentActivity,
                dismissCallback,
                primaryConfig,
                source,
                dramaId,
                episodeIndex,
                payCallback,
                hasHandleCallback,
                dialogIndex,
                secondaryConfig
            )
        }
    }

    /**
     * Returns true only when a dialog was scheduled. Each false path first calls
     * payCallback.onCancel and dismissCallback, so the caller always gets a final signal. The type
     * is also passed on as the source that finishIfNeeded checks.
     */
    fun showDialog(
        fragmentActivity: FragmentActivity?,
        dramaId: String = "0",
        episodeIndex: Int = 0,
        type: String,
        config: PopupRequest.PayRecommend,
        dismissCallback: (() -> Unit)? = null,
        payCallback: PayGuideCallback? = null
    ): Boolean {
        // isGuideShowing accepts null, so calling it before the null check is fine; the null check
        // also smart-casts fragmentActivity for the rest of the method.
        if (isGuideShowing(fragmentActivity) || fragmentActivity == null) {
            LogUtils.appDebugInfo("PayGuideManager", "showDialog showing .... ignore")
            payCallback?.onCancel()
            dismissCallback?.invoke()
            return false
        }
        if (fragmentActivity.isFinishing || fragmentActivity.isDestroyed) {
            LogUtils.appDebugInfo("PayGuideManager", "showDialog ignore context is finishing or destroyed")
            payCallback?.onCancel()
            dismissCallback?.invoke()
            return false
        }
        // Only homepage guides give way to an open recommend dialog; other types are shown anyway.
        if (RecommendDialogHelper.isDialogShowing(fragmentActivity) &&
            type == "RECHARGE_GUIDE_ITEM_TYPE_HOMEPAGE") {
            LogUtils.appDebugInfo("PayGuideManager", "showDialog ignore context is finishing or destroyed")
            payCallback?.onCancel()
            dismissCallback?.invoke()
            return false
        }
        // Each call starts a new chain with a fresh payment flag and index 0.
        showDialogOnUi(
            fragmentActivity,
            dramaId,
            episodeIndex,
            type,
            config.config,
            config.secondaryConfig,
            dismissCallback,
            payCallback,
            booleanArrayOf(false),
            0
        )
        return true
    }

    private fun finishIfNeeded(fragmentActivity: FragmentActivity, source: String?) {
        if (!fragmentActivity.isFinishing && !fragmentActivity.isDestroyed) {
            // Only shop screens, or a top-up source, are closed; any other host stays open after
            // the guide.
            if (fragmentActivity is ShopActivity || source == "RECHARGE_GUIDE_ITEM_TYPE_TOPUP") {
                fragmentActivity.finish()
            }
        }
    }

    @JvmStatic
    fun isSubscriptionUpgrade(config: RegenerateGuideConfigItem?): Boolean {
        // A substring match, so any goodsType that contains the marker counts; a null config or
        // null goodsType gives false.
        return config?.goodsType?.contains("SUBSCRIPTION_UPGRADE") == true
    }

    @JvmStatic
    fun isSmallMemberGoods(config: RegenerateGuideConfigItem?): Boolean {
        return config?.goodsType?.contains("SMALL_MEMBER_SUBSCRIPTION") == true
    }

    @JvmStatic
    fun isSmallMemberOrUpgrade(config: RegenerateGuideConfigItem?): Boolean {
        return isSmallMemberGoods(config) || isSubscriptionUpgrade(config)
    }
}
