/*
 * Shows a full-screen pre-order offer for a drama's full series, filling its views from
 * purchaseInfo and reporting the user's choice through the constructor callbacks. onCreate binds
 * the data and wires two buttons. Each button sets clicked before dismissing, so onDismiss can
 * tell a button exit from any other dismissal. onShow logs an analytics event and calls
 * showCallback. updatePurchaseInfo swaps the data and rebinds it only while the popup is shown.
 */
package com.calvatec.app.shortvideo

import android.annotation.SuppressLint
import android.content.Context
import com.lxj.xpopup.impl.FullScreenPopupView
import com.valvazo.playhouse.model.entity.vote.DramaOngoingFullSeriesUnlockPopupInfo
import com.calvatec.app.R
import com.calvatec.app.databinding.PopupUnlockAllVideoBinding
import com.calvatec.app.util.ClickEventUtil
import com.galrabex.androidktx.core.click
import com.galrabex.androidktx.core.gone
import com.galrabex.androidktx.core.setTextGradientVertical
import com.galrabex.androidktx.core.visible
import org.json.JSONObject
import analytics.EventTracker2
import app.campaign.CampaignManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VideoUnlockAllPopup(
    context: Context,
    internal val dramaId: String?,
    var purchaseInfo: DramaOngoingFullSeriesUnlockPopupInfo,
    val preOrderCallback: (String) -> Unit,
    val closeCallback: () -> Unit,
    val showCallback: () -> Unit,
    private val dismissCallback: (() -> Unit)?
) : FullScreenPopupView(context) {

    /**
     * Lazy because popupImplView must be inflated first; the first access is in onCreate, through
     * bindData.
     */
    private val binding by lazy { PopupUnlockAllVideoBinding.bind(popupImplView) }

    /**
     * Set by either button, so onDismiss does not call closeCallback a second time.
     */
    var clicked = false

    override fun onCreate() {
        super.onCreate()
        bindData()
        binding.llPreOrder.click {
            clicked = true
            ClickEventUtil.sendBtClickEvent("serialized_drama_low_price_booking")
            dismissWith {
                preOrderCallback("DRAMA_UNLOCK_PURCHASE_SCENE_LOW_PRICE_BOOKING")
            }
        }

        binding.ivClose.click {
            clicked = true
            dismissWith {
                closeCallback()
            }
        }
    }

    /**
     * dismissCallback runs on every dismissal, while closeCallback runs here only when neither
     * button was pressed.
     */
    override fun onDismiss() {
        super.onDismiss()
        val callback = dismissCallback
        callback?.invoke()
        if (!clicked) {
            closeCallback.invoke()
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker2.getInstance().track("low_price_booking_popup_show", JSONObject().apply {
            // A null dramaId is logged as the number 0 rather than as a string.
            put("drama_id", dramaId ?: 0)
            put("campaign_name", CampaignManager.getCampaignName())
        })
        showCallback.invoke()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_unlock_all_video
    }

    @SuppressLint("SetTextI18n")
    private fun bindData() {
        binding.apply {
            //标签
            purchaseInfo.discountRatioText?.apply {
                // Null or empty discount text hides the tag.
                if (isNotEmpty()) {
                    tvSaveTag.visible()
                    tvSaveTag.text = this
                } else {
                    tvSaveTag.gone()
                }
            } ?: tvSaveTag.gone()

            //按钮
            purchaseInfo.buttonText?.apply {
                tvBtn.text = this
            }
            purchaseInfo.title?.apply {
                tvTitle.text = this
            }

            purchaseInfo.discountedPriceText?.apply {
                tvDiscountedTag.text = this
                tvDiscountedPlaceholder.text = this
            }

            purchaseInfo.description?.apply {
                tvFirstLook.text = this
            }

            //解锁价
            tvDiscountedPrice.text = purchaseInfo.unlockPrice.toString()

            //原价
            val originPrice = purchaseInfo.originalPrice ?: 0
            // A null or non-positive original price hides the whole row.
            if (originPrice > 0) {
                llOriginPrice.visible()
                tvOriginPrice.text = originPrice.toString()
            } else {
                llOriginPrice.gone()
            }

            //解锁价文字设置渐变色
            tvDiscountedPrice.setTextGradientVertical("#FFFF00", "#00FFFF")

            //全剧发布时间
            val releaseTimeStamp = purchaseInfo.estimatedFullReleaseTimeUnixSecond ?: 0L
            val releaseTimeText = purchaseInfo.estimatedFullReleaseTimeText ?: ""
            // The timestamp is in seconds. A missing or non-positive value hides the row even when
            // release text is present.
            if (releaseTimeStamp > 0) {
                llShowTime.visible()
                // Convert seconds to milliseconds for Date, so 86400 becomes 86400000.
                val postTime = Date(releaseTimeStamp * 1000)
                val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
                val formattedStr = dateFormat.format(postTime)
                // Non-empty server text takes precedence over the formatted date.
                if (releaseTimeText.isEmpty()) {
                    tvReleaseTime.text =
                        context.getString(R.string.pre_order_full_series_release_time, formattedStr)
                } else {
                    tvReleaseTime.text = releaseTimeText
                }
            } else {
                llShowTime.gone()
            }
        }
    }

    fun updatePurchaseInfo(info: DramaOngoingFullSeriesUnlockPopupInfo?) {
        if (info != null) {
            purchaseInfo = info
            // Skips rebinding before onCreate has run, because onCreate binds the newest
            // purchaseInfo then. A null info is ignored.
            if (isShow && popupImplView != null) {
                bindData()
            }
        }
    }

}
