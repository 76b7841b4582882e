/*
 * Binds dramas into a three-column grid of cover images. For each item, onBindItem sizes the cover
 * from the screen width, loads the cover URL into it with Glide, fills the corner tag through
 * DramasUtil and registers the cover for exposure reporting. The section title given by setTitle
 * is read at bind time, so it should be set before rows are bound.
 */
package com.calvatec.app.home.view.adpter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.RoundedCornerTransform
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.valvazo.base.base.adapter.BaseRecyclerAdapter
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.Dramas
import com.calvatec.app.R
import com.calvatec.app.util.AppPlaceholders
import com.calvatec.app.util.DramasUtil
import com.calvatec.app.util.ViewExposureEventParams
import com.calvatec.app.util.ViewExposureEventUtil
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop

/**
 * 三列列表页Adapter
 */
class HomeThreeGridAdapter : BaseRecyclerAdapter<Dramas, HomeThreeGridAdapter.ThreeItemViewHolder>() {

    inner class ThreeItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val img = view.findViewById<ImageView>(R.id.img_cover)
        val tagLayout = view.findViewById<FrameLayout>(R.id.flTag)
        val tagText = view.findViewById<TextView>(R.id.tvTag)
    }

    override fun onBindItem(viewHolder: RecyclerView.ViewHolder, data: Any?, position: Int) {
        val holder = viewHolder as ThreeItemViewHolder
        val item = data as Dramas

        // Width is a third of the screen after 32dp is taken off, and height is 1.33 times the
        // width. Example: a 1080px screen at density 3 gives (1080 - 96) / 3 = 328 wide and 436
        // high.
        val layoutParams = holder.img.layoutParams
        if (layoutParams != null) {
            layoutParams.width = ((ScreenUtils.getScreenWidth() - ScreenUtil.dpTopPx(32f)) / 3).toInt()
            layoutParams.height = (layoutParams.width * 1.33).toInt()
            holder.img.layoutParams = layoutParams
        }


        val ctx=holder.img.context
        val poster = AppPlaceholders.bannerDefault(ctx)
        // The cover is center-cropped before its corners are rounded by 4dp. The same default
        // banner drawable shows while loading and on failure. RGB_565 decoding with RESOURCE disk
        // caching stores only the transformed bitmap.
        Glide.with(holder.img)
            .load(item.coverUrl)
            .format(DecodeFormat.PREFER_RGB_565)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(poster)
            .transform(
                CenterCrop(), RoundedCornerTransform(
                    holder.img.context, ScreenUtil.dpTopPx(4f)
                )
            )
            .error(poster)
            .into(holder.img)
        DramasUtil.fillImageTag(holder.tagLayout, holder.tagText, item, true)

        // The title is passed twice, the second time with an empty-string fallback when it is
        // null.
        ViewExposureEventUtil.sendExposureView(
            holder.img,
            item.dramaId,
            ViewExposureEventParams.tagName,
            title,
            DramasUtil.createDramaCategoryStr(item.tags),
            title ?: "",
            DramasUtil.getExposureSuperscript(item),
            true
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThreeItemViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_three_grid_item, null)
        return ThreeItemViewHolder(itemView)
    }

    /**
     * Section title sent with exposure events; it is null until setTitle is called.
     */
    private var title: String? = null;

    fun setTitle(title: String?) {
        this.title = title
    }
}
