/*
 * Shows a bottom sheet of playback settings and passes row taps back to the caller. onCreate
 * builds the rows: auto unlock and feedback always, and the subtitle row only when isHasSubtitle
 * is true. It then binds each row through an inline adapter that reads and toggles the shared
 * autoUnLock flag in LocalDataSource and mirrors it to UpdateSettingUtil. refreshSettings rebinds
 * every row so the subtitle language and switch icon show changes made elsewhere.
 */
package com.calvatec.app.shortvideo

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.easyadapter.EasyAdapter
import com.lxj.easyadapter.ViewHolder
import com.lxj.xpopup.core.BottomPopupView
import com.valvazo.common.util.SubtitleLanguageManager
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.VideoSettingInfo
import com.calvatec.app.R
import com.calvatec.app.databinding.PopupVideoSettingBinding
import com.calvatec.app.util.UpdateSettingUtil

/**
 * Video setting dialog
 */
@Suppress("NAME_SHADOWING")
class VideoSettingPopup(
    context: Context,
    private val isHasSubtitle: Boolean,
    val onItemClick: (videoSettingInfo: VideoSettingInfo, position: Int) -> Unit,
) : BottomPopupView(context) {

    /**
     * Created on first use from popupImplView, the view XPopup inflates from getImplLayoutId, and
     * reused afterwards.
     */
    private val binding by lazy { PopupVideoSettingBinding.bind(popupImplView) }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_video_setting
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate() {
        super.onCreate()
        // Setting types: 11 = auto unlock, 12 = subtitle, 13 = feedback
        val dataList = mutableListOf<VideoSettingInfo>()
        // onItemClick gets the position in this list, so positions shift with isHasSubtitle. For
        // example, the list is [11, 13] without subtitles, so feedback reports position 1; with
        // subtitles it is [11, 12, 13] and feedback reports 2.
        dataList.add(VideoSettingInfo(context.getString(R.string.auto_unlock_title), 11))
        if (isHasSubtitle){
            dataList.add(VideoSettingInfo(context.getString(R.string.subtitle_tip), 12))
        }
        dataList.add(VideoSettingInfo(context.getString(R.string.feedback), 13))

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.rvSetting.layoutManager = LinearLayoutManager(context)
        binding.rvSetting.adapter = object : EasyAdapter<VideoSettingInfo>(dataList, R.layout.adapter_setting_item) {
            @SuppressLint("NotifyDataSetChanged")
            override fun bind(holder: ViewHolder, videoSettingInfo: VideoSettingInfo, position: Int) {
                val type = videoSettingInfo.settingType
                val itemRoot = holder.itemView.findViewById<RelativeLayout>(R.id.itemRoot)
                val tvSettingName = holder.itemView.findViewById<TextView>(R.id.tvSettingName)
                val tvSubTitleName = holder.itemView.findViewById<TextView>(R.id.tvSelectSubtitleName)
                val scSwitch = holder.itemView.findViewById<ImageView>(R.id.scSwitch)
                val subTitleLayout = holder.itemView.findViewById<LinearLayout>(R.id.llSubtitleLayout)
                // Only type 11 shows the switch. Every other type shows the subtitle layout
                // instead, and only type 12 fills in a language name, so the feedback row's text
                // is blank.
                scSwitch.visibility = if (type == 11) View.VISIBLE else View.GONE
                subTitleLayout.visibility = if (type != 11) View.VISIBLE else View.GONE
                tvSettingName.text = videoSettingInfo.displayName
                tvSubTitleName.text =  if (type == 12) SubtitleLanguageManager.getLanguageName(SubtitleLanguageManager.getCurrentSubtitleLanguage()) else ""

                // Reads the stored flag, writes its inverse, and gives that same inverse to the
                // icon and to UpdateSettingUtil, so the store, the icon and the sync all agree.
                // For example, stored true becomes false and shows ic_video_setting_off.
                val onCheckedChangeListener = { _: android.view.View ->
                    val isAutoUnLock = LocalDataSource.getInstance().autoUnLock
                    LocalDataSource.getInstance().autoUnLock = !isAutoUnLock
                    scSwitch.setImageResource(if (!isAutoUnLock) R.drawable.ic_video_setting_on else R.drawable.ic_video_setting_off)
                    UpdateSettingUtil.updateAutoUnlockSetting(!isAutoUnLock)
                }
                // Set from the stored flag on every bind, so rebinding picks up changes made
                // outside this popup. The switch is wired on every row but is visible only on type
                // 11.
                scSwitch.setImageResource(if (LocalDataSource.getInstance().autoUnLock) R.drawable.ic_video_setting_on else R.drawable.ic_video_setting_off)
                scSwitch.setOnClickListener { onCheckedChangeListener(it) }

                // position is the row's position within dataList at bind time.
                itemRoot.setOnClickListener { onItemClick(videoSettingInfo, position) }
            }
        }

        @Suppress("UNCHECKED_CAST")
        val easyAdapter = binding.rvSetting.adapter as EasyAdapter<VideoSettingInfo>
        // setData gives the adapter the same dataList again after construction, and the full
        // refresh then redraws every row.
        easyAdapter.setData(dataList)
        binding.rvSetting.adapter?.notifyDataSetChanged()
    }

    /**
     * Rebinds all rows, re-reading the current subtitle language and the stored auto unlock flag.
     * It does nothing while the adapter is still null.
     */
    fun refreshSettings() {
        binding.rvSetting.adapter?.notifyDataSetChanged()
    }
}
