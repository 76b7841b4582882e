/*
 * Shows a list of Dramas as trailer cells. Each cell gets padding and a line margin that depend on
 * its position and on the list size, a release time, a rounded cover loaded with Glide, and a
 * remind button. The remind button's background, text and icon switch on whether
 * TrailerCache.TrailerRegistry contains the drama's id. setDramas swaps the whole list and redraws
 * every row. Each bind registers the cover with ViewExposureEventUtil for exposure reporting, and
 * onViewRecycled unregisters it, so a cover stays registered only while its holder is bound.
 */
package com.calvatec.app.home.view.adpter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valvazo.common.util.ScreenUtil
import com.valvazo.common.util.TimeUtils
import com.valvazo.playhouse.model.entity.Dramas
import com.calvatec.app.R
import com.calvatec.app.databinding.ItemHomeDramaTrailersItemBinding
import com.calvatec.app.util.AppPlaceholders
import com.calvatec.app.util.DramasUtil
import com.calvatec.app.util.ViewExposureEventParams
import com.calvatec.app.util.ViewExposureEventUtil
import app.home.cache.TrailerCache
import app.image.RoundedCornerTransform
import java.util.ArrayList
import java.util.Locale

/**
 * 预告
 */
class HomeDramaTrailersItemAdapter(
    private var context: Context, private var cellType: String?
) : RecyclerView.Adapter<HomeDramaTrailersItemAdapter.ViewHolder>() {
    companion object

    /**
     * Holds the list reference handed to setDramas as is; this adapter never copies or edits it.
     */
    private var dramaList: List<Dramas> = ArrayList()
    private var coverClickListener: CoverClickListener? = null
    private var remindClickListener: RemindClickListener? = null

    fun setType(cellType: String?) {
        this.cellType = cellType
    }

    /**
     * Replaces the data and refreshes every row with no item diffing, so even an unchanged list is
     * rebound in full.
     */
    fun setDramas(dataList: List<Dramas>) {
        this.dramaList = dataList
        notifyDataSetChanged()
    }

    fun setCoverClickListener(listener: CoverClickListener) {
        this.coverClickListener = listener
    }

    fun setRemindClickListener(listener: RemindClickListener?) {
        this.remindClickListener = listener
    }

    // 根据位置获取对应的Drama对象
    fun getDrama(position: Int): Dramas? {
        // Returns null instead of throwing for out-of-range positions, for example -1 or
        // dramaList.size.
        return if (position in dramaList.indices) {
            dramaList[position]
        } else {
            null
        }
    }

    // 返回数据列表的大小
    override fun getItemCount(): Int {
        return dramaList.size
    }

    // 绑定视图持有者和数据
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dramas = dramaList[position]
        // Both margins start at 0 on each bind because holders are reused. With 3 items, position
        // 0 gets 16dp left padding and the last item gets no right margin. With 1 item, position 0
        // gets 16dp on both sides. With exactly 2 items, position 1 gets a 16dp right margin.
        var rightMargin = 0
        var leftMargin = 0

        // 根据位置设置边距
        if (position == 0) {// 第一项
            leftMargin = ScreenUtil.dpTopPx(16f).toInt()
            if (dramaList.size == 1) {// 只有一项
                rightMargin = leftMargin
            }
        } else if (position == dramaList.size - 1) {// 最后一项
            if (dramaList.size == 2) {// 只有两项
                rightMargin = ScreenUtil.dpTopPx(16f).toInt()
            }
        }

        (holder.binding.vLine.layoutParams as FrameLayout.LayoutParams?)?.let { params ->
            params.rightMargin = rightMargin
            // Assigning the params back is what makes the view lay out again with the new margin.
            holder.binding.vLine.layoutParams = params
        }

        // 设置根布局的内边距
        holder.binding.layRoot.setPadding(leftMargin, 0, 0, 0)

        // 设置发布时间
         dramas.releaseTimeUnixStamp!!.let { releaseTimeStamp ->
            if (releaseTimeStamp > 0) {
                // The stamp is in seconds and is multiplied by 1000 for milliseconds.
                // releaseTimeUnixStamp must be non-null because of the `!!`. tvTime is only
                // written when the stamp is positive.
                holder.binding.tvTime.text = TimeUtils.getLongToTimeStrLong(
                    releaseTimeStamp * 1000,
                    Locale.getDefault(),
                    "MM/dd HH:mm"
                )
            }
        }

        // 加载封面图片
        val errorDrawable = AppPlaceholders.bannerDefault(context)

        // The same default banner drawable serves as both placeholder and error image. Covers get
        // 4dp rounded corners and are cached on disk in every form.
        Glide.with(context).load(dramas.coverUrl).placeholder(errorDrawable)
            .transform(RoundedCornerTransform(context, ScreenUtil.dpTopPx(4f))).error(errorDrawable)
            .dontAnimate().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(holder.binding.ivCover)

        // 设置标题
        holder.binding.tvTitle.text = dramas.title

        // 设置预约状态和提醒按钮
        val boolean = TrailerCache.TrailerRegistry.contains(dramas.dramaId)
        // A registered drama shows the reserved background, text and icon. Any other drama shows
        // the remind-me set.
        holder.binding.flRemindMe.setBackgroundResource(
            if (boolean) R.drawable.bg_corner_4_111111 else R.drawable.bg_corner_4_222222
        )
        holder.binding.tvRemindMe.setTextColor(-855638017)
        holder.binding.tvRemindMe.setText(if (boolean) R.string.drama_reserved_tips else R.string.drama_trailer_time_tips)
        holder.binding.tvRemindMe.visibility = View.VISIBLE
        val leftDrawable = holder.binding.tvRemindMe.resources.getDrawable(
            if (boolean) R.drawable.ic_reserved_left else R.drawable.ic_remind_me_left
        )
         // setCompoundDrawables draws with the drawable's own bounds, so the icon is sized here to
         // 20dp square first.
         leftDrawable.setBounds(
            0, 0, ScreenUtil.dpTopPx(20f).toInt(), ScreenUtil.dpTopPx(20f).toInt()
        )
        holder.binding.tvRemindMe.setCompoundDrawables(leftDrawable, null, null, null)

        // 设置点击事件
        holder.binding.ivCover.setOnClickListener { view ->
            coverClickListener?.onClick(dramas)
        }

        // The listener gets the position captured at this bind, so the caller can refresh that row
        // after changing the reservation.
        holder.binding.flRemindMe.setOnClickListener { view ->
            remindClickListener?.onClick(dramas, position)
        }
        // Any exception from exposure reporting is caught and printed, so a reporting error does
        // not abort binding.
        try {
            ViewExposureEventUtil.sendExposureView(
                holder.binding.ivCover,
                dramas.getDramaId(),
                ViewExposureEventParams.tagName,
                cellType,
                DramasUtil.createDramaCategoryStr(dramas.tags),
                "home_list",
                "no",
                true
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 创建视图持有者
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemHomeDramaTrailersItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    // 视图回收时清理资源
    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Unregisters the cover so exposure is not reported for a view that is being reused.
        ViewExposureEventUtil.removeExposureView(holder.binding.ivCover)
    }

    // 自定义的视图持有者
    class ViewHolder(val binding: ItemHomeDramaTrailersItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    // 封面点击监听接口
    interface CoverClickListener {
        fun onClick(dramas: Dramas)
    }

    // 提醒点击监听接口
    interface RemindClickListener {
        fun onClick(dramas: Dramas, position: Int)
    }
}
