/*
 * Binds dramas into a two-column waterfall grid. Each cell shows a cover, the title, the tag names
 * joined into one line and a corner tag. onBindItem loads the cover, sizes it from the screen
 * width, fills the texts and registers the cover for exposure reporting with the section title
 * from setTitle, which is read at bind time.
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
import com.bumptech.glide.load.DecodeFormat
import com.valvazo.base.base.adapter.BaseRecyclerAdapter
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.Dramas
import com.calvatec.app.R
import com.calvatec.app.util.AppPlaceholders
import com.calvatec.app.util.DramasUtil
import com.calvatec.app.util.ViewExposureEventParams
import com.calvatec.app.util.ViewExposureEventUtil
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * 瀑布流列表页Adapter
 */
class HomeWaterfallGridAdapter : BaseRecyclerAdapter<Dramas, HomeWaterfallGridAdapter.WaterfallItemViewHolder>() {

    inner class WaterfallItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val img = view.findViewById<ImageView>(R.id.img_cover)
        val titleText = view.findViewById<TextView>(R.id.tvTitle)
        val tagsText = view.findViewById<TextView>(R.id.tvTags)

        val tagLayout = view.findViewById<FrameLayout>(R.id.flTag)
        val tagText = view.findViewById<TextView>(R.id.tvTag)
    }

    override fun onBindItem(viewHolder: RecyclerView.ViewHolder, data: Any?, position: Int) {
        val holder = viewHolder as WaterfallItemViewHolder
        val item = data as Dramas
        val ctx=holder.img.context
        val poster = AppPlaceholders.bannerDefault(ctx)
        // Only rounded corners are applied, with no cropping transform. The default banner
        // drawable stands in while loading and on error.
        Glide.with(holder.img)
            .load(item.coverUrl)
            .format(DecodeFormat.PREFER_RGB_565)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(poster)
            .transform(
                RoundedCornerTransform(
                    holder.img.context, ScreenUtil.dpTopPx(4f)
                )
            )
            .error(poster)
            .into(holder.img)

        // Width is half of what is left after three 15dp gaps, and height is 1.33 times that.
        // Example: 1080px at density 3 gives (1080 - 135) / 2 = 472 wide and 627 high.
        val layoutParams = holder.img.layoutParams
        if (layoutParams != null) {
            layoutParams.width = ((ScreenUtils.getScreenWidth() - ScreenUtil.dpTopPx(15f) * 3) / 2).toInt()
            layoutParams.height = (layoutParams.width * 1.33).toInt()
            holder.img.layoutParams = layoutParams
        }

        holder.titleText.text = item.title
        // Joins tag names with " / " and leaves the separator off after the last index, so tags A,
        // B, C give "A / B / C". Null or empty tags leave the text empty, and a null tag or name
        // is appended as the text null.
        val sb = StringBuilder()
        val tagCount = item.tags?.size ?: 0
        item.tags?.forEachIndexed { index, tag ->
            sb.append(tag?.displayName)
            if (index != tagCount - 1) {
                sb.append(" / ")
            }
        }
        holder.tagsText.text = sb

        DramasUtil.fillImageTag(holder.tagLayout, holder.tagText, item, true)

        // The title is passed twice, the second time falling back to an empty string.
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WaterfallItemViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_waterfall_grid_item, null)
        return WaterfallItemViewHolder(itemView)
    }

    private var title: String? = null

    fun setTitle(title: String?) {
        this.title = title
    }
}
