/*
 * Bottom sheet that offers to unlock a video at the given price text, with an auto unlock toggle.
 * Opening the popup selects the toggle and pushes true to UpdateSettingUtil, and each tap on the
 * toggle flips it and pushes the new state. The close button dismisses the sheet and then calls
 * onlyClose, while unlock now calls onUnLock. On Xiaomi devices the root gets bottom padding equal
 * to the navigation bar height.
 */
package com.calvatec.app.shortvideo

import android.app.Activity
import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import com.valvazo.common.util.DeviceUtils
import com.valvazo.common.util.ScreenUtil
import com.calvatec.app.R
import com.calvatec.app.databinding.PopupUnlockVideoBinding
import com.calvatec.app.util.UpdateSettingUtil
import com.galrabex.androidktx.core.click

class VideoUnLockPopup(
    context: Context,
    private val price: String,
    private val onUnLock: (Boolean) -> Unit,
    private val onlyClose: () -> Unit,
) : BottomPopupView(context) {
    private val binding by lazy { PopupUnlockVideoBinding.bind(popupImplView) }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_unlock_video
    }

    override fun onCreate() {
        super.onCreate()
        val binding = binding
        binding.ivClose.click { dismissWith { onlyClose() } }
        // Each time the popup is created, the toggle starts selected and the setting is saved as
        // on, whatever it was before.
        binding.tvAuto.isSelected = true
        UpdateSettingUtil.updateAutoUnlockSetting(true)
        binding.tvAuto.click {
            binding.tvAuto.isSelected = !binding.tvAuto.isSelected
            UpdateSettingUtil.updateAutoUnlockSetting(binding.tvAuto.isSelected)
        }
        binding.tvPrice.text = price
        binding.tvUnlockNow.click {
            // dismissWith runs onUnLock after the dismiss, with the auto unlock choice as it stands at that
            // moment.
            dismissWith {
                onUnLock(binding.tvAuto.isSelected)
            }
        }
        // Failures here are ignored, and the root then keeps no extra padding.
        try {
            // Keep the content above the navigation bar on Xiaomi devices
            if (context is Activity) {
                if (DeviceUtils.isXiaomi()) {
                    binding.rlUnlockRoot.setPadding(0, 0, 0, ScreenUtil.getNavigationBarHeightIfVisible(context as Activity))
                }
            }
        } catch (_: Exception) {

        }
    }


}
