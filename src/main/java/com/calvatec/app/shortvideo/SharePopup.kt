/*
 * Shows a full-screen share sheet for a video and routes each button to a share path. Facebook, X
 * and copy-link go through ThirdShareHelper with shareTitle and shareUrl, and their completion
 * only shows a toast. The local button sends shareUrl to the system chooser. Copy-link and local
 * sharing call onSuccess right away with a platform label. The view binding wraps popupImplView
 * lazily, so it should be touched only from onCreate onward.
 */
package com.calvatec.app.shortvideo

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.isVisible
import app.share.ThirdShareHelper
import com.lxj.xpopup.impl.FullScreenPopupView
import com.valvazo.common.util.DeviceUtils
import com.valvazo.common.util.ScreenUtil
import com.calvatec.app.R
import com.calvatec.app.databinding.PopupShareVideoBinding
import com.galrabex.androidktx.core.click
import com.galrabex.androidktx.core.toast

class SharePopup(
    val context: Activity,
    val shareImg: String,
    val title: String,
    val des: String,
    val shareTitle: String,
    val launcher: ActivityResultLauncher<Intent>,
    val shareUrl: String,
    private val isShowIconDes: Boolean = true,
    val onSuccess: (platform: String) -> Unit
) : FullScreenPopupView(context) {

    /**
     * Binds on first access, after XPopup has inflated popupImplView from getImplLayoutId.
     */
    private val bindingLazy = lazy { PopupShareVideoBinding.bind(popupImplView) }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onFacebookClick(view: View) {
        shareTo(ThirdPlatform.Facebook)
    }

    private fun onTwitterClick(view: View) {
        shareTo(ThirdPlatform.Twitter)
    }

    private fun onCopyLinkClick(view: View) {
        shareTo(ThirdPlatform.CopyLink)
        onSuccess("copyllink")
    }

    private fun onShareLocalClick(view: View) {
        // Plain-text ACTION_SEND carrying only the link; the chooser is labelled with title, not
        // shareTitle.
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, shareUrl)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(Intent.createChooser(intent, title))
        onSuccess("facebook")
    }

    /**
     * Hands platform, text and link to ThirdShareHelper; launcher carries any activity result
     * back, and onFinish routes to onShareResult.
     */
    private fun shareTo(platform: ThirdPlatform) {
        ThirdShareHelper.share(
            context,
            platform,
            text = shareTitle,
            url = shareUrl,
            launcher = launcher,
            onFinish = ::onShareResult
        )
    }

    /**
     * Shows the same finish toast whatever the result, including null; onSuccess is not called
     * from here.
     */
    private fun onShareResult(result: ThirdAuthResult?) {
        toast(context.getString(R.string.finish_tips))
    }

    private val binding: PopupShareVideoBinding
        get() = bindingLazy.value

    /**
     * XPopup inflates this layout into popupImplView, which binding wraps.
     */
    override fun getImplLayoutId() = R.layout.popup_share_video

    override fun onCreate() {
        super.onCreate()

        binding.run {
            rlIconDesLayout.isVisible = isShowIconDes
            // Content height follows isShowIconDes: 260 with the description row, 200 without,
            // converted by ScreenUtil.dpTopPx; a null layoutParams leaves the height unchanged.
            rlContentLayout.layoutParams?.height = ScreenUtil.dpTopPx(if (isShowIconDes) 260f else 200f).toInt()

            val s = context.getString(R.string.share_get_bonus_content)
            // The string resource must contain "100", or indexOf returns -1 and setSpan gets an
            // invalid range. The three characters from that index turn yellow; for "Get 100 coins"
            // the index is 4, so the span runs from 4 to 7.
            val index = s.indexOf("100")
            val spannable = SpannableString(s).apply {
                setSpan(ForegroundColorSpan(Color.YELLOW), index, index + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            tvShareTips.text = spannable
            ivClose.click { onCloseClick(it) }
            tvFacebook.click { onFacebookClick(it) }
            tvX.click { onTwitterClick(it) }
            tvCopyLink.click { onCopyLinkClick(it) }
            tvShareLocal.click { onShareLocalClick(it) }
            try {
                if (context != null) {
                    // On Xiaomi devices the share row gets bottom padding equal to the visible
                    // navigation bar height; any exception here is swallowed and the default
                    // padding stays.
                    if (DeviceUtils.isXiaomi()) {
                        // 处理小米设备
                        rlShareLayout.run {
                            setPadding(0, 0, 0, ScreenUtil.getNavigationBarHeightIfVisible(context))
                        }
                    }
                }
            } catch (e: Exception) {
            }

        }
    }
}
