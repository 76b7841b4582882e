/*
 * Binds a ranked list of dramas. Each row has its title, a cover loaded by Glide, a rank badge for
 * the first ten positions and a corner tag. The list and the cell type come from setItems and
 * setCellType, and clicks on a row go to the listener set through setOnItemClickListener. Each
 * bound cover is registered for exposure reporting and unregistered in onViewRecycled, so a
 * recycled holder stops reporting for its old item.
 */
package com.calvatec.app.home.view.adpter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image.RoundedCornerTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bytedance.applog.tracker.Tracker
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.Dramas
import com.calvatec.app.R
import com.calvatec.app.databinding.ItemHomeTopSeriesItemBinding
import com.calvatec.app.util.AppPlaceholders
import com.calvatec.app.util.DramasUtil
import com.calvatec.app.util.ViewExposureEventParams
import com.calvatec.app.util.ViewExposureEventUtil
import com.bumptech.glide.load.engine.DiskCacheStrategy

class HomeTopSeriesItemAdapter(context: Context, style: Int, cellTitle: String?, cellId: String?) :
    RecyclerView.Adapter<HomeTopSeriesItemAdapter.ViewHolder>() {
    private var context: Context = context
    private var items: List<Dramas> = ArrayList()
    private var style: Int = style
    private var cellType: String? = null
    private var listener: OnItemClickListener? = null

    /**
     * One badge per rank, indexed by adapter position: position 0 shows the first badge and
     * position 9 the tenth.
     */
    private val rankIcons = intArrayOf(
        R.drawable.ic_top_one,
        R.drawable.ic_top_two,
        R.drawable.ic_top_three,
        R.drawable.ic_top_four,
        R.drawable.ic_top_five,
        R.drawable.ic_top_six,
        R.drawable.ic_top_seven,
        R.drawable.ic_top_eight,
        R.drawable.ic_top_nine,
        R.drawable.ic_top_ten,
    )

    /**
     * Returns null for any position outside the current list instead of throwing.
     */
    fun getItem(position: Int): Dramas? {
        return if (position < 0 || position >= items.size) null else items[position]
    }

    class ViewHolder(var binding: ItemHomeTopSeriesItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val bean = items[position]

        val roundTransform =
            RoundedCornerTransform(context, ScreenUtil.dpTopPx(4f))
        val poster = AppPlaceholders.bannerDefault(context)

        holder.binding.tvTitle1.setText(bean.title)

        // 排行图标
        if (position < rankIcons.size) {
            holder.binding.ivNum1.visibility = View.VISIBLE
            holder.binding.ivNum1.setImageResource(rankIcons[position])
        } else {
            holder.binding.ivNum1.visibility = View.GONE
        }

        /**
         * The second diskCacheStrategy call, ALL, replaces the earlier RESOURCE one, so both the
         * source and the transformed image are cached. dontAnimate shows the cover without a fade.
         */
        Glide.with(context)
            .load(bean.coverUrl)
            .placeholder(poster)
            .format(DecodeFormat.PREFER_RGB_565)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .transform(roundTransform)
            .error(poster)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.binding.ivCover1)

        /**
         * The click goes to Tracker first; with no listener set, nothing else happens.
         */
        holder.binding.rvView1.setOnClickListener {
            Tracker.onClick(it)
            listener?.onItemClick(bean)
        }

        DramasUtil.fillImageTag(holder.binding.flTag, holder.binding.tvTag, bean, true)

        ViewExposureEventUtil.sendExposureView(
            holder.binding.ivCover1,
            bean.dramaId,
            ViewExposureEventParams.tagName,
            cellType,
            DramasUtil.createDramaCategoryStr(bean.tags),
            "home_list",
            DramasUtil.getExposureSuperscript(bean),
            true
        )

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemHomeTopSeriesItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        ViewExposureEventUtil.removeExposureView(holder.binding.ivCover1)
    }

    /**
     * Keeps the given list itself rather than a copy, and redraws every row.
     */
    fun setItems(dataList: List<Dramas>) {
        this.items = dataList
        notifyDataSetChanged()
    }

    fun setCellType(cellType: String?) {
        this.cellType = cellType
    }

    interface OnItemClickListener {
        fun onItemClick(bean: Dramas)
    }

    /**
     * Wraps the lambda so it can be stored as an OnItemClickListener; a later call replaces the
     * earlier listener.
     */
    fun setOnItemClickListener(listener: ((bean: Dramas) -> Unit)) {
        this.listener = FunctionClickListener(listener)
    }

    class FunctionClickListener(private val function: (bean: Dramas) -> Unit) :
        OnItemClickListener {
        override fun onItemClick(bean: Dramas) {
            function.invoke(bean)
        }
    }


}
