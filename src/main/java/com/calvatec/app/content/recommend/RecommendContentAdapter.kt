/*
 * Shows recommended dramas as poster cards, each with an add-to-list button, and sends poster taps
 * either straight to the player or to a screen opened from the item's scheme URL. The host calls
 * setShowType, setAddListCallback and setData. showType is read each time a row is bound or
 * tapped, so it picks the page and widget names given through IPageInfo and the label in every
 * analytics report. Each bind attaches click listeners, loads the poster (skipped for payload
 * refreshes), draws the add state and sends an exposure event. A successful add sets item.inMyList
 * and refreshes the row with an "add" payload, and both success and failure go to addListCallback
 * with the row position and showType.
 */
package com.calvatec.app.content.recommend

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import app.data.RemoteDataProxy
import app.image.RoundedCornerTransform
import navigation.DramaDetailNavigator
import app.player.PlayNextTracker
import usecase.PreviewBeanUseCase as AddToListRequest
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.valvazo.common.util.MainThreadExecutor
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.entity.EmptyBean
import com.valvazo.playhouse.model.entity.PageDictionary
import com.valvazo.playhouse.model.entity.RecommendDramaInfo
import com.valvazo.playhouse.model.entity.WidgetDictionary
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.calvatec.app.R
import com.calvatec.app.shortvideo.PlayStateUpload
import com.calvatec.app.shortvideo.ShortVideoPlayActivity
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.URLHandler
import com.calvatec.app.util.ViewExposureEventUtil
import com.calvatec.app.util.jumpToPlayer
import io.reactivex.rxjava3.observers.DisposableObserver
import org.json.JSONObject

/**
 * When fragmentDialog is null, poster taps skip the dismiss and the host-activity check.
 */
class RecommendContentAdapter(private val fragmentDialog: RecommendContentFragmentDialog?) :
    RecyclerView.Adapter<RecommendContentAdapter.ImageViewHolder>(), IPageInfo {

    /**
     * Only "RECOMMEND_ITEM_TYPE_DRAMA_FINISH" maps to the play page, and every other showType,
     * including the empty default, maps to the home page.
     */
    override fun getPageName(): String =
        if (showType == "RECOMMEND_ITEM_TYPE_DRAMA_FINISH") PageDictionary.DRAMA_PLAY.value
        else PageDictionary.HOME.value

    override fun getWidgetName(): String =
        if (showType == "RECOMMEND_ITEM_TYPE_DRAMA_FINISH") WidgetDictionary.DRAMA_PLAY_END_PLAY.value
        else WidgetDictionary.HOME_POPUP.value

    /**
     * One request object serves every row, so its drama id and object type are set just before
     * each execute.
     */
    private val dramaRequester = AddToListRequest(
        RemoteDataProxy.getInstance()
    )
    private var dataList: List<RecommendDramaInfo> = emptyList()

    /**
     * Stays empty until setShowType is called, and an empty value makes every event label below an
     * empty string.
     */
    private var showType: String = ""
    /**
     * The default does nothing, so add results that arrive before setAddListCallback are dropped.
     */
    private var addListCallback: (Int, Boolean, String) -> Unit = { _, _, _ -> }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // Passes an empty payload list so a plain bind takes the full path, which includes the
        // poster load.
        onBindViewHolder(holder, position, ArrayList<Any>())
    }

    override fun onBindViewHolder(
        holder: ImageViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val item = dataList[position]
        // The listener is replaced on every bind and captures the item bound this time.
        holder.addListContainer.setOnClickListener {
            Tracker.onClick(it)
            dramaRequester.setDramaId(item.dramaId)
            dramaRequester.setObjectType("CONTENT_OBJECT_TYPE_DRAMA")
            dramaRequester.execute(object : DisposableObserver<EmptyBean>() {
                override fun onNext(emptyBean: EmptyBean) {
                    MainThreadExecutor.runOnMainThread {
                        item.inMyList = true
                        // The position is read again here because the row may have moved or been
                        // recycled while the request ran, and NO_POSITION skips both the refresh
                        // and the callback.
                        val layoutPosition = holder.bindingAdapterPosition
                        if (layoutPosition != RecyclerView.NO_POSITION) {
                            // The "add" payload makes payloads non-empty, so the rebind redraws
                            // only the add button and leaves the poster as it is.
                            notifyItemChanged(layoutPosition, "add")
                            addListCallback.invoke(layoutPosition, true, showType)
                        }
                    }
                }

                // inMyList stays unchanged, and the callback receives false.
                override fun onError(e: Throwable) {
                    MainThreadExecutor.runOnMainThread {
                        val layoutPosition = holder.bindingAdapterPosition
                        if (layoutPosition != RecyclerView.NO_POSITION) {
                            addListCallback.invoke(layoutPosition, false, showType)
                        }
                    }
                }

                override fun onComplete() {}

            })
            // Reported as soon as the request starts, whatever its outcome.
            reportAddListEvent(item.jumpScheme, item.dramaId)
        }
        holder.poster.setOnClickListener {
            Tracker.onClick(it)
            // A null jumpScheme makes the tap do nothing: no navigation, no dismiss and no
            // reports.
            item.jumpScheme?.let { url ->
                val fromEvent = when (showType) {
                    "RECOMMEND_ITEM_TYPE_HOMEPAGE" -> "recommed_homepage_pop_click"
                    "RECOMMEND_ITEM_TYPE_DRAMA_FINISH" -> "recommed_content_end_click"
                    "RECOMMEND_ITEM_TYPE_DRAMA_RETURN" -> "recommend_playerback_click"
                    else -> ""
                }
                // An unknown showType leaves PlayNextTracker.fromSource and the play event source
                // as they were.
                if (!TextUtils.isEmpty(fromEvent)) {
                    PlayNextTracker.fromSource = fromEvent
                    PlayStateUpload.setEventSource(PlayStateUpload.PlayEventSource.RECOMMEND)
                }
                // For homepage pops, dramaId and index are read from the scheme's query, and a
                // missing or non-numeric index ("index=abc") becomes 0. Other types append
                // "&from=recommendContent" to the scheme and open it through URLHandler.
                if (showType == "RECOMMEND_ITEM_TYPE_HOMEPAGE") {
                    val urlUi = url.toUri()
                    val dramaId = urlUi.getQueryParameter("dramaId")
                    val index = urlUi.getQueryParameter("index")?.toIntOrNull()?:0
                    DramaDetailNavigator.recordClick(this,dramaId)
                    jumpToPlayer(dramaId, index = index,from = "recommendContent")
                } else {
                    DramaDetailNavigator.recordClick(this,url.toUri().getQueryParameter("dramaId"))
                    URLHandler.openAppActivity((url + "&from=recommendContent").toUri())
                }
                fragmentDialog?.dismiss()
                // If the dialog sits over ShortVideoPlayActivity, that activity is finished too,
                // and any other host activity stays open.
                if (fragmentDialog?.requireActivity() is ShortVideoPlayActivity) {
                    (fragmentDialog.requireActivity() as ShortVideoPlayActivity).finish()
                }
                reportClickEvent(url)
                reportPlayerFinishClick(item.dramaId)
                // Set after the navigation calls above.
                PlayNextTracker.scene = "PLAY_NEXT_DRAMAS_SCENE_CONTENT_RECOMMEND"
            }
        }
        // Runs only on full binds, with the corners rounded by 16dp.
        if (payloads.isEmpty()) {
            Glide.with(holder.poster.context)
                .load(item.dramaImageUrl)
                .transform(
                    RoundedCornerTransform(
                        holder.poster.context,
                        ScreenUtil.dpTopPx(16f)
                    )
                ).into(holder.poster)
        }
        // The icon, text colour and text all depend on inMyList, so an "add" payload refresh
        // switches all three.
        val drawable = holder.addListText.resources.getDrawable(
            if (item.inMyList) {
                R.drawable.ic_recommend_added
            } else {
                R.drawable.ic_recommend_add_list
            }
        )
        // setCompoundDrawables uses the drawable's own bounds, so the icon is given a 16dp square
        // before it is set.
        val size = ScreenUtil.dpTopPx(16f).toInt()
        drawable.setBounds(0, 0, size, size)
        holder.addListText.setCompoundDrawables(drawable, null, null, null)
        holder.addListText.setTextColor(holder.addListText.context.getColor(if (item.inMyList) R.color.white else R.color.black))
        holder.addListText.text = holder.addListText.resources.getString(
            if (item.inMyList) R.string.added_tip else R.string.list_tip
        )
        val event = when (showType) {
            "RECOMMEND_ITEM_TYPE_HOMEPAGE" -> "homepage_pop"
            "RECOMMEND_ITEM_TYPE_DRAMA_FINISH" -> "content_end"
            "RECOMMEND_ITEM_TYPE_DRAMA_RETURN" -> "player_back"
            else -> ""
        }
        // Falls back to "0" when the scheme is null, has no dramaId, or fails to parse.
        val dramaId = item.jumpScheme
            ?.runCatching {
                this.toUri().getQueryParameter("dramaId") ?: "0"
            }?.getOrNull()
            ?: "0"
        val params = JSONObject()
        params.put("drama_id", dramaId)
        params.put("exposure_position", event)
        params.put("content_type", "cover")
        params.put("has_category_jump", false)
        // Sent on every bind, payload rebinds included.
        ViewExposureEventUtil.sendExposureView(
            "short_drama_list_exposure",
            holder.poster,
            params
        )
        DramaDetailNavigator.recordExposure(this, dramaId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        return ImageViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_recommend_content_view, parent, false)
        )
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemRoot: View = itemView
        val poster: ImageView = itemView.findViewById(R.id.image)
        val addListContainer = itemView.findViewById<FrameLayout>(R.id.flAddList)
        val addListText = itemView.findViewById<TextView>(R.id.tvAddList)
    }

    // 埋点上报: 短剧点击
    private fun reportClickEvent(url: String?) {
        // Any exception from parsing or reporting is swallowed, so a bad URL does not break the
        // tap.
        try {
            val event = when (showType) {
                "RECOMMEND_ITEM_TYPE_HOMEPAGE" -> "homepage_pop"
                "RECOMMEND_ITEM_TYPE_DRAMA_FINISH" -> "content_end"
                "RECOMMEND_ITEM_TYPE_DRAMA_RETURN" -> "player_back"
                else -> ""
            }
            // A null url sends no click event.
            url?.let {
                val dramaId = it.toUri().getQueryParameter("dramaId")
                ClickEventUtil.sendClickVideoEvent(dramaId, "", event, "", event)
            }
        } catch (e: Exception) {
            // 上报失败时忽略
        }
    }

    /**
     * 埋点上报：加入追剧
     */
    fun reportAddListEvent(url: String?, dramaId: String?) {
        // index comes from the scheme query and defaults to "0" when absent, while the reported
        // drama id comes from the caller rather than the URL.
        val indexParam = url?.toUri()
            ?.getQueryParameter("index") ?: "0"
        // A non-numeric index such as "2a" is reported as 0.
        val index = try {
            indexParam.toInt()
        } catch (e: Exception) {
            // 解析失败时按 0 处理
            0
        }
        val event = when (showType) {
            "RECOMMEND_ITEM_TYPE_HOMEPAGE" -> "homepage_pop"
            "RECOMMEND_ITEM_TYPE_DRAMA_FINISH" -> "content_end"
            "RECOMMEND_ITEM_TYPE_DRAMA_RETURN" -> "player_back"
            else -> ""
        }
        // The second argument is always the constant "0".
        ClickEventUtil.sendClickAddListEvent(dramaId,
            "0",
            index,
            event)
    }

    /**
     * 点击完结播放事件埋点
     */
    fun reportPlayerFinishClick(dramaId: String?) {
        // These "from" labels differ from the exposure and click labels used elsewhere for the
        // same showType.
        val from = when (showType) {
            "RECOMMEND_ITEM_TYPE_HOMEPAGE" -> "home_recommend"
            "RECOMMEND_ITEM_TYPE_DRAMA_FINISH" -> "episode_ends"
            "RECOMMEND_ITEM_TYPE_DRAMA_RETURN" -> "episode_return"
            else -> ""
        }
        ClickEventUtil.sendClickEvent("button_click", JSONObject().apply {
            put("button_name", "player_finish_play")
            // A null dramaId is sent as an empty string.
            put("drama_id", dramaId.orEmpty())
            put("from", from)
        })
    }

    fun setData(dataList: List<RecommendDramaInfo>) {
        // Swapped and fully redrawn on the main thread, so it can be called from any thread.
        MainThreadExecutor.runOnMainThread {
            this@RecommendContentAdapter.dataList = dataList
            notifyDataSetChanged()
        }
    }

    fun setAddListCallback(event: (Int, Boolean, String) -> Unit) {
        // Replaces any earlier callback, because only one is held.
        this@RecommendContentAdapter.addListCallback = event
    }

    /**
     * Does not notify the list, so rows already bound keep their old exposure labels until they
     * are rebound.
     */
    fun setShowType(showType: String) {
        this@RecommendContentAdapter.showType = showType
    }
}
