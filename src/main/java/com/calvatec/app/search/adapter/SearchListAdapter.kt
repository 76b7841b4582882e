/*
 * Binds drama search rows: each row gets a cover, title, description, rating, episode count and
 * tag chips, and its look depends on the current typeId. The three result typeIds color the first
 * case-insensitive match of keyword in the title. "search_page_recommend" shows a rank badge for
 * the first ten positions. Binding a row also sends an exposure event. A click opens the detail
 * page, jumps to the player, records play-state and click data, and caches the list. A visibility
 * tracker exists only while the adapter is attached to a RecyclerView, and it is reset whenever
 * new data is set.
 */
package com.calvatec.app.search.adapter

import com.bumptech.glide.request.RequestOptions
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.Dramas
import com.valvazo.playhouse.model.entity.WidgetDictionary
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.calvatec.app.R
import com.calvatec.app.shortvideo.PlayStateUpload
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.DramasUtil
import com.calvatec.app.util.ViewExposureEventUtil
import com.calvatec.app.util.jumpToPlayer
import com.galrabex.androidktx.recyclerview.ItemVisibilityTracker
import com.galrabex.androidktx.recyclerview.addItemVisibilityTracker
import app.player.PlayNextTracker
import navigation.DramaDetailNavigator
import java.util.Locale
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Every IPageInfo member except getWidgetName is delegated to pageInfo. typeId can be changed
 * later through setTypeId.
 */
class SearchListAdapter(layoutResId: Int, private var typeId: String, private val pageInfo: IPageInfo) :
    BaseQuickAdapter<Dramas, BaseViewHolder>(layoutResId, null), IPageInfo by pageInfo {
    /**
     * A null keyword skips highlighting entirely. It is read at bind time, so a change only
     * affects rows bound afterwards.
     */
    private var keyword: String? = ""
    /**
     * Holds rank badges for adapter positions 0 to 9. Position 3 uses ic_search_four, and any
     * position from 10 up gets no badge.
     */
    private val iconResIds: List<Int> = listOf(
        R.drawable.ic_search_one,
        R.drawable.ic_search_two,
        R.drawable.ic_search_three,
        R.drawable.ic_search_four,
        R.drawable.ic_search_five,
        R.drawable.ic_search_six,
        R.drawable.ic_search_seven,
        R.drawable.ic_search_eight,
        R.drawable.ic_search_nine,
        R.drawable.ic_search_ten
    )
    /**
     * Non-null only between onAttachedToRecyclerView and onDetachedFromRecyclerView.
     */
    private var visibilityTracker: ItemVisibilityTracker? = null
    /**
     * These pixel sizes are converted once, when the adapter is built, and reused on every bind.
     */
    private val itemLayoutPadding = ScreenUtil.dpTopPx(16f).toInt()
    private val itemLayoutPaddingTB = ScreenUtil.dpTopPx(8f).toInt()
    private val epMargin = ScreenUtil.dpTopPx(30f).toInt()
    private val epMargin2 = ScreenUtil.dpTopPx(10f).toInt()
    private val itemTagPadding = ScreenUtil.dpTopPx(5f).toInt()
    private val itemTagPaddingHeight = ScreenUtil.dpTopPx(3f).toInt()

    /**
     * The result depends on the current typeId, so it follows later setTypeId calls.
     */
    override fun getWidgetName(): String? {
        return getWidgetNameByTypeId(typeId)
    }

    override fun convert(holder: BaseViewHolder, item: Dramas) {
        // The item's index in data chooses the rank badge below.
        val position = getItemPosition(item)
        val llSearchItem = holder.getView<LinearLayout>(R.id.llSearchItem)
        val imgCover = holder.getView<ImageView>(R.id.img_cover)
        val flItemLayout = holder.getView<RelativeLayout>(R.id.flItemLayout)
        val ivBlur = holder.getView<ImageView>(R.id.ivBlur)
        val vCover = holder.getView<View>(R.id.vCover)
        val ivSearchNum = holder.getView<ImageView>(R.id.ivNum)
        val tvEpNum = holder.getView<TextView>(R.id.tv_ep_num)
        val llRateLayout = holder.getView<LinearLayout>(R.id.llRateLayout)
        val fblDynamicTags = holder.getView<FlexboxLayout>(R.id.fblTags)
        val tvContent = holder.getView<TextView>(R.id.tv_content)
        // Any typeId other than these three shows the plain title with no highlighting.
        if (typeId != "search_page_result" && typeId != "search_page_result_category" && typeId != "search_associative_category_result_page") {
            tvContent.text = item.title
        } else {
            val title = SpannableStringBuilder(item.title)
            keyword?.let {
                try {
                    // Only the first match is colored, and the span length is the keyword's
                    // length. For example, title "Love Story" with keyword "story" gives index 5
                    // and a span from 5 to 10. Any exception is swallowed and the title keeps no
                    // color.
                    val index = item.title?.lowercase(Locale.ROOT)
                        ?.indexOf(it.lowercase(Locale.ROOT), 0)
                    if (index != null && index > -1) {
                        title.setSpan(
                            ForegroundColorSpan(
                                tvContent.context.getColor(
                                    R.color.color_64FF8C
                                )
                            ), index, index + it.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                } catch (e: Exception) {

                }
            }
            tvContent.text = title
        }
        // The padding is set again on every bind because holders are recycled.
        llSearchItem?.setPadding(
            itemLayoutPadding,
            itemLayoutPaddingTB,
            itemLayoutPadding,
            itemLayoutPaddingTB
        )
        if (typeId == "search_page_recommend") {
            ivSearchNum.visibility = View.VISIBLE
            ivBlur.visibility = View.GONE
            vCover.visibility = View.GONE
            ivBlur.setImageBitmap(null)
            // INVISIBLE keeps the badge's space for positions past the tenth, and those rows lose
            // the 15dp bottom padding.
            if (iconResIds.size > position) {
                ivSearchNum.setBackgroundResource(iconResIds[position])
                flItemLayout.setPadding(0, 0, 0, ScreenUtil.dpTopPx(15f).toInt())
            } else {
                ivSearchNum.visibility = View.INVISIBLE
                flItemLayout.setPadding(0, 0, 0, 0)
            }
            // The cast requires tv_ep_num's layout params to be LinearLayout.LayoutParams, and
            // throws otherwise.
            val epLayoutParams = tvEpNum.layoutParams as LinearLayout.LayoutParams
            epLayoutParams.setMargins(0, 0, epMargin2, 0)
            tvEpNum.layoutParams = epLayoutParams
        } else {
            ivBlur?.visibility = View.GONE
            ivSearchNum.visibility = View.GONE
            vCover?.visibility = View.GONE
        }
        llRateLayout?.visibility = View.GONE
        fblDynamicTags.visibility =
            if (item.tags?.isNotEmpty() == true) View.VISIBLE else View.GONE
        // Chips left over from a recycled holder are cleared before this item's tags are added. A
        // null tag gives a chip with no text.
        fblDynamicTags.removeAllViews()
        item.tags?.forEach { tag ->
            val mTv = TextView(context)
            val tagName = tag?.displayName
            mTv.text = tagName
            mTv.setTextColor(mTv.context.getColor(R.color.color_80FFFFFF))
            mTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            mTv.setBackgroundResource(R.drawable.bg_corner_4_ff_op_5)
            val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            mTv.setPadding(
                itemTagPadding,
                itemTagPaddingHeight,
                itemTagPadding,
                itemTagPaddingHeight
            )
            layoutParams.setMargins(0, 0, itemTagPadding, itemTagPadding)
            mTv.layoutParams = layoutParams
            fblDynamicTags.addView(mTv)
        }
        val options = RequestOptions()
        // Half the screen width after subtracting four 12dp gaps, using integer math. For example,
        // a 1080px screen where 12dp is 36px gives (1080-144)/2=468 wide, and 468/3*4=624 high.
        val itemWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(12f) * 4) / 2
        val itemHeight = itemWidth / 3 * 4
        options.transform(
            CropTransformation(itemWidth, itemHeight, CropTransformation.CropType.CENTER),
            RoundedCornersTransformation(ConvertUtils.dp2px(4f), 0, RoundedCornersTransformation.CornerType.ALL)
        )
        Glide.with(context)
            .load(item.coverUrl)
            .placeholder(context.getDrawable(R.drawable.ic_video_default))
            .error(context.getDrawable(R.drawable.ic_video_default))
            .apply(options)
            .into(imgCover)

        // These defaults apply when stat is null. The number is shown as is, and the bar gets half
        // of it, so 9.5 becomes 4.75 of 5 stars.
        var rating = 9.5f
        var episodesCount = 0
        item.stat?.let {
            rating = it.rating.toFloat()
            episodesCount = it.episodesCount.toInt()
        }

        holder.setText(R.id.tv_summary, item.description)
        holder.setText(R.id.tv_rate_num, "$rating")
        holder.setText(
            R.id.tv_ep_num,
            context.getString(R.string.ep_tips) + episodesCount
        )
        val ratingBar = holder.getView<RatingBar>(R.id.ratingBar)
        ratingBar.numStars = 5
        ratingBar.rating = rating / 2
        // Sent on every bind of the row, with "0" used when dramaId is null.
        sendExposureEvent(imgCover, item.dramaId ?: "0", item)
        llSearchItem?.run {
            // The listener is replaced on each bind so it captures the item now shown in this
            // holder.
            setOnClickListener { onDramaClick(item, it) }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The percentage is passed along but not used further: onItemVisible reports only the
        // drama at that position.
        visibilityTracker = recyclerView.addItemVisibilityTracker(0.5f) { position, visibilityPercents ->
            onItemVisible(position, visibilityPercents)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Clearing the field means the next attach creates a new tracker and no reports arrive
        // from the old RecyclerView.
        visibilityTracker?.detach()
        visibilityTracker = null
    }

    private fun getDramaAt(position: Int): Dramas? {
        // Returns null for a position outside the current data, for example one reported after the
        // list changed.
        return if (position in data.indices) data[position] else null
    }

    private fun onItemVisible(position: Int, visibilityPercents: Float) {
        DramaDetailNavigator.reportVisible(this, getDramaAt(position))
    }

    /**
     * The steps run in this order: log the click, open the detail page, jump to the player, upload
     * play state, send the click event, set the play-next scene, and cache the list.
     */
    private fun onDramaClick(dramas: Dramas, view: View) {
        Tracker.onClick(view)
        val dramaId = dramas.dramaId
        DramaDetailNavigator.openDetail(this, dramas)
        // Without a last played episode the index falls back to 0, which gives -1 here
        jumpToPlayer(
            dramaId,
            dramas,
            (dramas.loginUserInteraction?.playRecord?.lastPlayedEpisodes?.lastPlayedEpisode?.index
                ?: 0) - 1
        )
        uploadPlayState()
        sendClickEvent(dramas.dramaId ?: "0", dramas)
        PlayNextTracker.scene = "PLAY_NEXT_DRAMAS_SCENE_SEARCH_RESULT"
        // The whole current list is passed along with the clicked drama.
        DramasUtil.cacheSearchDramaList(data, dramas)
    }


    private fun uploadPlayState() {
        // fromSource is set before PlayStateUpload.onJumpToPlayer runs.
        PlayNextTracker.fromSource = typeId
        PlayStateUpload.onJumpToPlayer()
    }

    fun sendClickEvent(dramaId: String, dramas: Dramas) {
        // The same typeId is passed in both source positions, and the category string is built
        // from the drama's tags.
        val categories = DramasUtil.createDramaCategoryStr(dramas.tags)
        ClickEventUtil.sendClickVideoEvent(dramaId, null, typeId, categories, typeId)
    }

    fun sendExposureEvent(view: ImageView, dramaId: String, dramas: Dramas) {
        val categories = DramasUtil.createDramaCategoryStr(dramas.tags)
        ViewExposureEventUtil.sendExposureView(view, dramaId, null, typeId, categories, typeId)
    }

    /**
     * Changes the layout branch, highlighting, widget name and event source for rows bound from
     * now on. Rows already bound keep their look until they are rebound.
     */
    fun setTypeId(typeId: String) {
        this.typeId = typeId
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    /**
     * After the data is replaced, reset() is called on the tracker, but only while it is attached.
     */
    override fun setNewData(data: MutableList<Dramas>?) {
        super.setNewData(data)
        visibilityTracker?.reset()
    }

    fun getWidgetNameByTypeId(typeId: String?): String? {
        // Both category typeIds map to the same widget, and any other value, including null, gives
        // null.
        return when (typeId) {
            "search_page_recommend" -> WidgetDictionary.SEARCH_RECOMMEND.value
            "search_page_result_category",
            "search_associative_category_result_page" -> WidgetDictionary.SEARCH_RESULT_CATEGORY.value
            "search_page_result_recommend" -> WidgetDictionary.SEARCH_RESULT_RECOMMEND.value
            "search_page_no_result_recommend" -> WidgetDictionary.SEARCH_NO_RESULT_RECOMMEND.value
            "search_page_result" -> WidgetDictionary.SEARCH_RESULT.value
            else -> null
        }
    }

}
