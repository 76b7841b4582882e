package com.calvatec.app.shortvideo

import androidx.fragment.app.FragmentActivity
import com.calvatec.app.content.guide.GuideSettings
import com.calvatec.app.popup.PopupRequest
import pay.PayGuideCallback

/** Popups the player opens over an episode. */
object CommonPopupFactory {

    /**
     * The recharge guide of a locked episode: a purchase in it runs [onRecharge]; closing it without
     * one runs [onMaybeLater]. False when no guide could be shown (one is already up).
     */
    fun showRechargeGuidePopup(
        activity: FragmentActivity,
        config: PopupRequest.PayRecommend,
        onRecharge: () -> Unit,
        onMaybeLater: () -> Unit,
    ): Boolean {
        var paid = false
        return GuideSettings.showDialog(
            activity,
            type = "RECHARGE_GUIDE_ITEM_TYPE_UNLOCK_CONTENT",
            config = config,
            dismissCallback = { if (!paid) onMaybeLater() },
            payCallback = object : PayGuideCallback {
                override fun onDismiss() {}
                override fun onCancel() {}
                override fun onPaySuccess(isSmallMember: Boolean, isDialogOpen: Boolean) {
                    paid = true
                    onRecharge()
                }
                override fun onFinish() {}
            }
        )
    }
}
