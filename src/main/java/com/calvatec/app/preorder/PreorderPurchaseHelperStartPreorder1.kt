/*
 * Runs a preorder purchase: it shows a loading dialog and reads the coin balance. It then either
 * opens the insufficient-balance dialog with the missing coin count, or calls unlockDrama and
 * branches on the response. Every dialog it opens gets a retry closure that relaunches the whole
 * startPreorder on the activity's lifecycleScope, so a retry starts again from the balance check.
 * The loading dialog is dismissed on every path before any UI is shown or a callback runs.
 */
package com.calvatec.app.preorder

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.hjq.toast.Toaster
import com.valvazo.playhouse.model.entity.Wallet
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.calvatec.app.R
import kotlinx.coroutines.launch
import unnamed.DensityUtil
import unnamed.FloatViewHolder
import loading.LoadingDialogHelper

object PreorderPurchaseHelper {

    /**
     * 预约购买流程：
     * 1. 金币余额低于 [fullPrice] 时，弹出余额不足弹窗；
     * 2. 否则调用解锁接口：需要支付时同样弹出余额不足弹窗；
     * 成功时按需提示 [successMessage]（为空则使用 player_page_pre_order_successful）并回调 [onUnlockSuccess]；
     * 其余情况提示接口返回的信息并回调 [onUnlockFailed]。
     */
    suspend fun startPreorder(
        activity: FragmentActivity,
        fullPrice: Int,
        dramaIndex: String,
        movieId: String,
        showcase: String,
        trackSource: String?,
        originDrama: String,
        originEpisode: String,
        onUnlockFailed: () -> Unit,
        preorderPurchaseDrawerUseFirstVisibleEntrance: Boolean,
        successMessage: String?,
        preorderPurchaseDrawerLaunchPageInfo: IPageInfo?,
        onUnlockSuccess: () -> Unit
    ) {
        LoadingDialogHelper.getInstance()
            .show(activity, activity.getString(R.string.wallet_page_loading))
        // This is set only from the wallet in an unlock response that needs payment. While it is
        // null, the locally read balance is used.
        var dayArticlesDao: Wallet? = null
        // Each retry runs in a new coroutine with the same arguments. The dialog lambdas call it
        // only while the activity is not finishing.
        val supportFragmentManager: () -> Unit = {
            activity.lifecycleScope.launch {
                startPreorder(
                    activity, fullPrice, dramaIndex, movieId, showcase, trackSource, originDrama, originEpisode,
                    onUnlockFailed, preorderPurchaseDrawerUseFirstVisibleEntrance, successMessage,
                    preorderPurchaseDrawerLaunchPageInfo, onUnlockSuccess
                )
            }
        }
        // If reading the balance fails, the balance counts as 0, so any positive fullPrice leads
        // to the insufficient-balance dialog.
        val fromDateAndTime = try {
            DensityUtil.fetchCoinBalance().toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        if (fromDateAndTime < fullPrice) {
            LoadingDialogHelper.getInstance().dismiss()
            // The missing amount is passed to the dialog as its coin requirement; for example,
            // fullPrice 60 with balance 45 gives 15.
            var coin = fullPrice - fromDateAndTime
            if (coin < 1) {
                coin = 1
            }
            val openAndShowPreorderPurchaseDrawer = GameMainStoryCompletionJournal(
                activity, dramaIndex, originDrama, coin,
                { if (!activity.isFinishing) supportFragmentManager() },
                showcase, trackSource, originEpisode, preorderPurchaseDrawerLaunchPageInfo
            )
            try {
                // The fragment manager rejects commits after its state is saved, so in that case
                // the dialog is simply not shown.
                if (!activity.supportFragmentManager.isStateSaved) {
                    val supportFragmentManager2 = activity.supportFragmentManager
                    openAndShowPreorderPurchaseDrawer.show(supportFragmentManager2, FloatViewHolder.generateTag())
                }
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
            // Neither callback runs on this path; the result depends on what the user does in the
            // dialog.
            return
        }
        // A thrown error becomes null, which is handled as an unlock failure.
        val unLockResponseDataShortVideoResponse = try {
            PreorderPurchaseHelper.unlockDrama(dramaIndex)
        } catch (e3: Exception) {
            e3.printStackTrace()
            null
        }
        LoadingDialogHelper.getInstance().dismiss()
        if (unLockResponseDataShortVideoResponse == null) {
            onUnlockFailed.invoke()
        } else if (unLockResponseDataShortVideoResponse.needPay()) {
            val orderWallet2 = unLockResponseDataShortVideoResponse.data
            if (orderWallet2 != null) {
                dayArticlesDao = orderWallet2.wallet
            }
            // The server wallet balance wins over the local one. For example, fullPrice 60 and
            // server balance 50 give 10; a server balance of 60 or more gives 0, which is raised
            // to 1.
            var coinBalance = fullPrice - (dayArticlesDao?.coinBalance ?: fromDateAndTime)
            if (coinBalance < 1) {
                coinBalance = 1
            }
            val openAndShowPreorderPurchaseDrawer = GameMainStoryCompletionJournal(
                activity, dramaIndex, originDrama, coinBalance,
                { if (!activity.isFinishing) supportFragmentManager() },
                showcase, trackSource, originEpisode, preorderPurchaseDrawerLaunchPageInfo
            )
            try {
                if (!activity.supportFragmentManager.isStateSaved) {
                    val supportFragmentManager3 = activity.supportFragmentManager
                    openAndShowPreorderPurchaseDrawer.show(supportFragmentManager3, FloatViewHolder.generateTag())
                }
            } catch (e4: Exception) {
                e4.printStackTrace()
            }
        } else if (unLockResponseDataShortVideoResponse.status == 200 && unLockResponseDataShortVideoResponse.data?.wallet != null) {
            // Success requires status 200 and a wallet in the response. The toast is shown only
            // when the flag is set, while onUnlockSuccess always runs.
            if (preorderPurchaseDrawerUseFirstVisibleEntrance) {
                Toaster.show(if (TextUtils.isEmpty(successMessage)) {
                    activity.getString(R.string.player_page_pre_order_successful)
                } else {
                    successMessage
                })
            }
            onUnlockSuccess.invoke()
        } else {
            // All other responses show the server message, if there is one, and then report
            // failure.
            val respMsg = unLockResponseDataShortVideoResponse.message
            if (!respMsg.isNullOrEmpty()) {
                Toaster.show(respMsg)
            }
            onUnlockFailed.invoke()
        }
    }
}
