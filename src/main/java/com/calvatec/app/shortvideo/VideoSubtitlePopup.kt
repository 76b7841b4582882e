/*
 * Shows a bottom sheet of subtitle languages and reports which one the user picks. onCreate hides
 * the back arrow when the current activity is HomeActivity and binds the rows from childList. The
 * row whose type equals currentLanguageName gets the check mark, so callers must pass a type
 * value, not a display name. Tapping a row saves that type as the current subtitle language, calls
 * onItemClick and then dismisses. On Xiaomi devices the layout gets bottom padding equal to the
 * visible navigation bar height.
 */
package com.calvatec.app.shortvideo

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.easyadapter.EasyAdapter
import com.lxj.easyadapter.ViewHolder
import com.lxj.xpopup.core.BottomPopupView
import com.valvazo.common.util.ActivityManager
import com.valvazo.common.util.DeviceUtils
import com.valvazo.common.util.ScreenUtil
import com.valvazo.common.util.SubtitleLanguageManager
import com.valvazo.playhouse.model.SubtitleBean
import com.calvatec.app.R
import com.calvatec.app.databinding.PopupVideoSubtitleBinding
import com.calvatec.app.home.view.activity.HomeActivity
import com.galrabex.androidktx.core.click

/**
 * Subtitle language dialog
 */
@Suppress("NAME_SHADOWING")
class VideoSubtitlePopup(
    context: Context,
    val childList: List<SubtitleBean>,
    val currentLanguageName: String,
    val onItemClick: (videoSettingInfo: SubtitleBean, position: Int) -> Unit,
) : BottomPopupView(context) {

    private val binding by lazy { PopupVideoSubtitleBinding.bind(popupImplView) }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_video_subtitle
    }

    override fun onCreate() {
        super.onCreate()
        val binding = binding
        // The back arrow shows only outside HomeActivity, and either way it only dismisses the
        // popup.
        if (ActivityManager.getInstance().getCurrentActivity() is HomeActivity){
            binding.ivBack.visibility = GONE
        }else{
            binding.ivBack.visibility = VISIBLE
        }
        binding.ivBack.setOnClickListener {
            dismiss()
        }

        binding.rvSubtitle.layoutManager = LinearLayoutManager(context)
        binding.rvSubtitle.adapter =
            object : EasyAdapter<SubtitleBean>(childList, R.layout.adapter_subtitle_item) {
                override fun bind(
                    holder: ViewHolder,
                    data: SubtitleBean,
                    position: Int,
                ) {

                    // The language is saved before onItemClick runs, so the callback can already
                    // read the new value from SubtitleLanguageManager. dismiss comes last.
                    holder.itemView.click {
                        SubtitleLanguageManager.setCurrentSubtitleLanguage(data.type)
                        onItemClick(data, position)
                        dismiss()
                    }
                    holder.itemView.findViewById<TextView>(R.id.tvSubtitleName).text = data.name
                    // Compares against the currentLanguageName fixed at construction, so the check
                    // mark never moves while this popup is open. A tap closes the popup instead.
                    holder.itemView.findViewById<ImageView>(R.id.imgSubtitleSelect).visibility = if (data.type == currentLanguageName) View.VISIBLE else View.GONE
                }
            }

        @Suppress("UNCHECKED_CAST")
        val easyAdapter = binding.rvSubtitle.adapter as EasyAdapter<SubtitleBean>
        // Gives the adapter the same childList again and redraws every row.
        easyAdapter.setData(childList)
        binding.rvSubtitle.adapter?.notifyDataSetChanged()
        // Any exception from the device check or the padding call is swallowed, which leaves the
        // layout without extra padding.
        try {
            // Keep the list above the navigation bar on Xiaomi devices
            if (context is Activity) {
                if (DeviceUtils.isXiaomi()) {
                    binding.rlSubTitleLayout.setPadding(0, 0, 0, ScreenUtil.getNavigationBarHeightIfVisible(context as Activity))
                }
            }
        } catch (_: Exception) {
        }
    }
}
