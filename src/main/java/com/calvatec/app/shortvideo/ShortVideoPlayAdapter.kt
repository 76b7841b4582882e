/*
 * Binds a vertical feed of short-video episodes to RecyclerView holders. Each holder is a
 * FrameLayout that stacks the player item, an unlock layer, a control layer and, when enabled, a
 * community overlay. A full bind goes through bindItem into bindVideo, which wires taps to the
 * callback properties and then runs the bind helpers; payload binds in onBindViewHolder redo only
 * the state-dependent parts. Community playback state lives in readyIds and errorIds, changed only
 * by the reset and mark methods and redrawn with the "community_play_error" payload.
 * playerController should be set before items bind, otherwise holders pass null to their player
 * views and get no render view on attach.
 */
package com.calvatec.app.shortvideo

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.player.IPlayer
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.common.util.LocaleManager
import com.valvazo.common.util.MainThreadExecutor
import com.valvazo.common.util.ScreenUtil
import com.valvazo.common.widget.ExpandableTextView
import com.valvazo.playhouse.model.entity.AdvertisementUnlockInfo
import com.valvazo.playhouse.model.entity.Dramas
import com.valvazo.playhouse.model.entity.newchat.NewChatCharacterCard
import com.calvatec.app.R
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.ViewExposureEventUtil
import com.calvatec.app.widget.PlayerAdvertisementUnlockView
import com.calvatec.app.widget.gradienttextview.GradientTextView
import com.calvatec.playervideo.lib.AbsPlayerRecyclerViewAdapter
import com.calvatec.playervideo.lib.AbsViewHolder
import com.calvatec.playervideo.lib.AliyunRenderView
import com.calvatec.playervideo.lib.PlayerVideoBaseView
import com.calvatec.playervideo.lib.VideoEntity
import com.calvatec.playervideo.lib.VideoScreenLove
import com.galrabex.androidktx.core.click
import com.galrabex.androidktx.core.gone
import com.galrabex.androidktx.core.load
import com.galrabex.androidktx.core.visible
import app.community.CommunityEventTracker
import org.json.JSONObject
import app.player.PlayerPageController
import app.player.WatchProgressStore
import storage.PreferenceStore

class ShortVideoPlayAdapter(mContext: Context) :
    AbsPlayerRecyclerViewAdapter<VideoEntity, ShortVideoPlayAdapter.VideoViewHolder>(mContext) {
    /**
     * Fallback source for purchase info, asked only when unlockPurchaseInfo is null; it is read
     * again on every bindUnlockButtons call.
     */
    var purchaseInfoProvider: (() -> Dramas.DramaUnlockPurchaseInfo?)? = null
    /**
     * Gets the drama sid and decides, together with the English locale check, whether
     * unlockCommunityVoiceText is shown; when the checker is null the text stays hidden.
     */
    var unlockedChecker: ((String) -> Boolean)? = null

    /**
     * Invoked when unlockCommunityVoiceText is tapped.
     */
    var onCloseClick: (() -> Unit)? = null
    /**
     * Handed to every holder's player view in bindVideo, and its renderViewPool supplies the
     * render view for a position when a holder attaches.
     */
    private var playerController: PlayerPageController? = null
    /**
     * Adapter-wide mode flag: when true, subtitles and the detail info layout can show, the speed
     * button is hidden, and add-list clicks are reported with the "for_you" source. It is also
     * pushed into each player view when its holder is created.
     */
    var forYou: Boolean = false

    /**
     * Read both when a holder is created, to inflate the overlay and configure the player view,
     * and on every bind, where it forces the community layout even for entities whose
     * isCommunityType is false.
     */
    var community: Boolean = false

    // 非社区视频时，为 true 则隐藏社区 overlay；创建 holder 时也会加载社区 overlay 布局
    var hasCommunityOverlay: Boolean = false
    /**
     * Receives the item id and the new like state after the community like icon or a double tap
     * has already updated the entity and the views locally.
     */
    var onLikeChanged: ((String, Boolean) -> Unit)? = null
    /**
     * Receives the item id when the community comment icon is tapped.
     */
    var onCommentClick: ((String) -> Unit)? = null

    // 命中且不在 errorIds 中时显示重试按钮和封面
    private val readyIds = mutableSetOf<String>()

    // 命中时隐藏重试按钮
    private val errorIds = mutableSetOf<String>()

    /**
     * Label of the speed picked in this adapter, shared by every holder. The option tint compares
     * against it, so it starts as "1.0X" no matter which speed is cached.
     */
    private var speedText: String = "1.0X"

    // 倍速选项
    private val speedOptions: List<String> = listOf("0.75X", "1.0X", "1.25X", "1.5X", "2.0X")

    /**
     * Option views shared by all holders. They are rebuilt each time a panel opens and moved
     * between panels, so setSpeedPanelVisible detaches them before reuse.
     */
    private val speedViews: MutableList<TextView> = mutableListOf()

    // 记录已曝光的 IAA 广告组件，避免同一剧集重复触发曝光
    private val exposedAdKeys = mutableSetOf<String>()

        private val logTag = "AdapterTag"

    /**
     * Arguments are sid, episodeId, progress, the requested add-list state (the negation of the
     * current one) and the title; null ids are passed as "".
     */
    var addListListener: ((String, String, Long?, Boolean, String?) -> Unit)? = null
    /**
     * Same argument order as addListListener, with the requested like state in fourth place.
     */
    var onLikeClick: ((String, String, Long?, Boolean, String?) -> Unit)? = null
    var onProgressUnlock: ((String, String, Long?) -> Unit)? = null
    var onEpisodeSelected: ((VideoEntity) -> Unit)? = null
    /**
     * Arguments in order: sid, episodeId, cover URL, series title, description, share title, share
     * URL and progress; every null string becomes "".
     */
    var onShareClick: ((String, String, String, String, String, String, String, Long?) -> Unit)? = null

    /**
     * Fired on a player view's first frame with the holder's current adapter position, and only
     * while that position is valid.
     */
    var onPositionChanged: ((position: Int) -> Unit)? = null
    var onTitleClick: ((dramaEpisodeId: String, dramaSid: String) -> Unit)? = null
    var onUnlockClick: ((dramaEpisodeId: String, dramaSid: String) -> Unit)? = null
    /**
     * Returns the ad unlock info for an entity; its result wins over
     * entity.advertisementUnlockInfo, and the entity value is used when it is null or returns
     * null.
     */
    var adUnlockInfoProvider: ((entity: VideoEntity) -> AdvertisementUnlockInfo?)? = null
    var onPurchaseClick: ((String, String, String) -> Unit)? = null
    var onAuthorClick: ((dramaEpisodeId: String, dramaSid: String) -> Unit)? = null
    var onDramaClick: ((dramaEpisodeId: String, dramaSid: String) -> Unit)? = null
    /**
     * Receives the entity and its episode index, which defaults to 1 when videoWrapInfo or its
     * index is null.
     */
    var onAdWatchClick: ((videoBean: VideoEntity, episodeIndex: Int) -> Unit)? = null
    /**
     * When set, it takes precedence over purchaseInfoProvider in bindUnlockButtons.
     */
    var unlockPurchaseInfo: Dramas.DramaUnlockPurchaseInfo? = null

    /** Redraws the item with the given id after its status changed. */
    fun updateItemStatus(key: String, value: Int) {
        // Only the first match is refreshed. The "refreshUI" payload sends onBindViewHolder down
        // its partial-refresh branch, and value does not affect the result.
        val index = items.indexOfFirst { it.id == key }
        if (index >= 0) notifyItemChanged(index, "refreshUI")
    }

    fun setPlayerController(playerController: PlayerPageController) {
        this.playerController = playerController
    }

    private fun bindCommunityState(holder: VideoViewHolder, t: VideoEntity) {
        // Retry shows only for ids that are ready and not in error. Example: id "v1" in readyIds
        // alone gives showRetry true; after a retry tap adds "v1" to errorIds, the next
        // "community_play_error" bind hides it.
        val ready = t.id in readyIds
        val error = t.id in errorIds
        val showRetry = ready && !error

        holder.communityRetryLayout?.visibility =
            if (showRetry) View.VISIBLE else View.GONE

        // A ready item keeps its cover visible and loads it only when the image view is empty. The
        // payload branch hides the cover when the id is not ready.
        if (ready) {
            holder.coverImage.visible()
            if (holder.coverImage.drawable == null) {
                Glide.with(context)
                    .load(t.videoImage)
                    .into(holder.coverImage)
            }
        }
        // The listener is set again on every bind, so a tap always acts on the entity bound last.
        // The retry tap marks the video as failed, which hides the retry view on the next refresh,
        // and stops playback.
        holder.communityRetryLayout?.setOnClickListener {
            Tracker.onClick(it)
            CommunityEventTracker.trackVideoRetryClick(t.id ?: "")

            markVideoErrorAsync(t.id ?: "")
            holder.playerView.stopPlayback()
        }
    }

    private fun bindVideo(holder: VideoViewHolder, t: VideoEntity, position: Int) {
        // 将播放控制器传给播放器视图
        holder.playerView.setAliPlayController(playerController)

        // Heart count, like and add-list selection, unlock text and lock state are also reapplied
        // in the partial branch of onBindViewHolder, so changes here should be mirrored there.
        holder.heartCountText.text = t.heartCount
        holder.heartCountText.isSelected = t.isLike
        holder.heartCountText.click {
            onLikeClick?.invoke(
                t.sid ?: "",
                t.episodeId ?: "",
                t.progress,
                !t.isLike,
                t.videoWrapInfo?.title
            )
        }
        // 底部锁定布局点击处理（包括正常广告解锁区域）
        holder.watchNormalLayout.click {
            // Every tap handler below also closes the speed panel, so tapping anywhere else never
            // leaves it open.
            onUnlockClick?.invoke(t.sid ?: "", t.episodeId ?: "")
            setSpeedPanelVisible(false, holder.speedContentLayout)
            sendAdClickEvent(t.sid, t.episodeIndex)
        }

        // IAA 组件内部的解锁回调
        holder.adUnlockView.setOnUnlockClickListener {
            onUnlockClick?.invoke(t.sid ?: "", t.episodeId ?: "")
            setSpeedPanelVisible(false, holder.speedContentLayout)
            sendAdClickEvent(t.sid, t.episodeIndex)
        }
        holder.aiLayout.click {
            onDramaClick?.invoke(t.sid ?: "", t.episodeId ?: "")
            setSpeedPanelVisible(false, holder.speedContentLayout)
        }
        holder.unlockNowLayout.click {
            onTitleClick?.invoke(t.sid ?: "", t.episodeId ?: "")
            setSpeedPanelVisible(false, holder.speedContentLayout)
        }
        holder.watchedNormalText.text = t.unlockText
        holder.myListText.isSelected = t.addList
        holder.myListText.click {
            addListListener?.invoke(
                t.sid ?: "",
                t.episodeId ?: "",
                t.progress,
                !t.addList,
                t.videoWrapInfo?.title
            )
            ClickEventUtil.sendClickAddListEvent(
                t.sid,
                t.episodeId,
                t.episodeIndex,
                if (forYou) "for_you" else "player"
            )
        }

        holder.shareLayout.click {
            onShareClick?.invoke(
                t.sid ?: "",
                t.episodeId ?: "",
                t.coverUrl ?: "",
                t.seriesTitle ?: "",
                t.description ?: "",
                t.shareTitle ?: "",
                t.shareUrl ?: "",
                t.progress
            )
            setSpeedPanelVisible(false, holder.speedContentLayout)
        }
        // The lock layer and the player's control visibility move together through
        // setLockViewVisible; the order differs between showing and hiding, but both leave
        // unlockLayout in the state that showLockView asks for.
        if (t.showLockView) {
            holder.unlockLayout.visible()
            setLockViewVisible(true, holder)
        } else {
            setLockViewVisible(false, holder)
            holder.unlockLayout.gone()
        }
        holder.listText.click {
            onProgressUnlock?.invoke(t.sid ?: "", t.episodeId ?: "", t.progress)
            setSpeedPanelVisible(false, holder.speedContentLayout)
        }
        holder.subtitleText.click {
            onEpisodeSelected?.invoke(t)
            setSpeedPanelVisible(false, holder.speedContentLayout)
        }
        // 手势处理
        holder.screenLove.onSingleClick = {
            // The retry event is tracked only for community videos when the player reports an
            // error. The tap always toggles playback.
            if (community || t.isCommunityType) {
                if (holder.playerView.aliyunRenderView?.getStateCode() == IPlayer.error) {
                    CommunityEventTracker.trackVideoRetryClick(t.id ?: "")
                }
            }
            holder.playerView.togglePlayback()
            setSpeedPanelVisible(false, holder.speedContentLayout)
        }
        holder.screenLove.onDoubleClick = {
            // 已点赞过滤
            if (!t.isLike) {
                if (community || t.isCommunityType) {
                    t.isLike = true
                    holder.communityLikeIcon?.isSelected = true
                    t.heartCount = (t.heartCount?.toLongOrNull() ?: 0L).plus(1).toString()
                    holder.communityHeartCountText?.text = t.heartCount
                    onLikeChanged?.invoke(t.id ?: "", true)
                } else {
                    onLikeClick?.invoke(
                        t.sid ?: "",
                        t.episodeId ?: "",
                        t.progress,
                        !t.isLike,
                        t.videoWrapInfo?.title
                    )
                }
            }
        }
        // bindingAdapterPosition is read when the first frame arrives rather than captured at bind
        // time, so a holder that has moved reports its current slot and an unbound one reports
        // nothing.
        holder.playerView.onFirstFrame = { _, _ ->
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let {
                onPositionChanged?.invoke(it)
            }
        }
        // Ad unlock info is bound before the button helpers, and bindCommunityOrGone runs last so
        // that its hiding of the lock, like and unlock layers for community items overrides the
        // visibility set earlier in this method.
        bindAdUnlockInfo(holder, t)
        holder.subtitleText.visibility =
            if (!t.subtitleMap.isNullOrEmpty() && forYou) View.VISIBLE else View.GONE
        // Shown only when the locale check and unlockedChecker both pass for the item's sid;
        // community items hide it again in bindCommunityOrGone.
        holder.unlockCommunityVoiceText.visibility = if (
            // 仅在英文环境下显示
            LocaleManager.isCurrentEnglish
            && (unlockedChecker?.invoke(t.sid ?: "") == true)
        ) View.VISIBLE else View.GONE
        holder.unlockCommunityVoiceText.setOnClickListener {
            Tracker.onClick(it)
            onCloseClick?.invoke()
        }

        bindDramaInfo(holder, t, position)
        // 底部按钮
        bindShareButton(holder.shareLayout)
        bindAiIcon(holder.aiLayout, holder.aiIcon, t.sid ?: "")
        bindSpeedButton(holder, position)

        bindUnlockButtons(holder, t)

        // community
        bindCommunityOrGone(holder, t, position)
    }

    /**
     * lockViewShown is kept on each holder. Hiding calls showController(true, true) only when
     * this holder last showed the lock, then clears its flag; hiding again does not call the
     * controller.
     */
    private fun setLockViewVisible(
        isShow: Boolean,
        holder: VideoViewHolder
    ) {
        // Showing always sets the flag, so a later hide restores the controls once. Hiding a
        // holder that never showed the lock leaves the controls as they are.
        if (isShow) {
            holder.lockViewShown = true
            holder.playerView.updateControlsVisibility(true, false)
        } else if (holder.lockViewShown) {
            holder.playerView.updateControlsVisibility(true, true)
            holder.lockViewShown = false
        } else {
            holder.lockViewShown = false
        }
    }

    private fun bindCommunityOrGone(holder: VideoViewHolder, t: VideoEntity, position: Int) {
        // Either the adapter-wide flag or the entity's own type selects community mode; in that
        // mode the detail, like and every unlock layout are hidden and only the overlay with its
        // info and retry state shows.
        if (community || t.isCommunityType) {
            holder.playerView.setIsCommunity(true)
            holder.communityRightView?.let { holder.playerView.setCommunityRightView(it) }

            holder.likeLayout.gone()
            holder.unlockLayout.gone()
            holder.unlockNowLayout.gone()
            holder.unlockAllLayout.gone()
            holder.unlockCommunityVoiceText.gone()
            holder.detailInfoLayout.gone()
            holder.communityOverlay?.visible()
            bindCommunityInfo(holder, t)
            bindCommunityState(holder, t)
        } else {
            // Only likeLayout and unlockNowLayout are restored here; unlockLayout and
            // unlockAllLayout keep the visibility already set by bindVideo and bindUnlockButtons.
            // The overlay is touched only when hasCommunityOverlay is true.
            holder.likeLayout.visible()
            holder.unlockNowLayout.visible()
            if (hasCommunityOverlay) {
                holder.communityOverlay?.gone()
                holder.playerView.setIsCommunity(false)
            }
        }
    }

    private fun bindAdUnlockInfo(holder: VideoViewHolder, entity: VideoEntity) {
        // The debug log records the ids, the unlock flags and the resolved info for each bind.
        val unlockInfo = adUnlockInfoProvider?.invoke(entity) ?: entity.advertisementUnlockInfo
        Log.d(
            "IAA-PlayUnlock",
            "detail_ui_bind " +
                    "source=unlock_page " +
                    "dramaId=${entity.sid.orEmpty()} " +
                    "episodeId=${entity.episodeId.orEmpty()} " +
                    "unlocked=${entity.unlocked} " +
                    "hasAdPayWay=${entity.isSupportAdEp} " +
                    "unlockInfo=$unlockInfo"
        )

        // The plain unlock row is always hidden here, and the ad unlock view receives the resolved
        // info even when it is null.
        holder.watchNormalLayout.gone()
        holder.adUnlockView.bindUnlockInfo(unlockInfo)
    }

    /**
     * 绑定标签
     */
    private fun bindTags(container: ViewGroup?, tags: List<String>?) {
        // Existing children are removed first, so a recycled holder does not keep the tags of its
        // previous item. A null container does nothing, and an empty or null list hides it.
        container?.let {
            it.removeAllViews()
            if (tags.isNullOrEmpty()) {
                it.visibility = View.GONE
                return
            }
            it.visibility = View.VISIBLE
            val context = it.context

            // Each tag becomes a white 12sp TextView with a 6dp right margin. Example: ["drama",
            // "#love"] is shown as "#drama" and "#love", so existing hashes are not doubled.
            tags.forEach { tag ->
                val textView = TextView(context).apply {
                    // 自动添加#前缀
                    text = if (tag.startsWith("#")) tag else "#$tag"
                    // 统一设置样式
                    setTextColor(Color.WHITE)
                    textSize = 12f
                    includeFontPadding = false
                    typeface = ResourcesCompat.getFont(context, R.font.syh_regular)

                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        rightMargin = ScreenUtil.dpTopPx(context, 6f).toInt()
                    }
                }

                container.addView(textView)
            }

        }
    }

    /**
     * 异步重置指定视频的状态
     */
    fun resetVideoStateAsync(videoId: String) {
        // Empty ids are ignored, which covers the "" that the retry tap passes for a null id. Both
        // sets change inside MainThreadExecutor.runOnMainThread, and a refresh is sent only when
        // at least one of them actually held the id.
        if (videoId.isEmpty()) return
        MainThreadExecutor.runOnMainThread {
            val removedError = errorIds.remove(videoId)
            val removedReady = readyIds.remove(videoId)
            if (removedReady || removedError) {
                notifyVideoError(videoId)
            }
        }
    }

    /**
     * 异步将 videoId 加入 readyIds、移出 errorIds，并通知列表刷新对应项
     */
    fun markVideoReadyAsync(videoId: String) {
        if (videoId.isEmpty()) return
        MainThreadExecutor.runOnMainThread {
            // The error mark is cleared first. A refresh happens only if the id was newly added to
            // readyIds or was removed from errorIds, so repeated ready calls for the same id
            // redraw nothing.
            val removedError = errorIds.remove(videoId)
            if (readyIds.add(videoId) || removedError) {
                notifyVideoError(videoId)
            }
        }
    }

    /**
     * 异步将 videoId 加入 errorIds，并通知列表刷新对应项
     */
    fun markVideoErrorAsync(videoId: String) {
        if (videoId.isEmpty()) return
        MainThreadExecutor.runOnMainThread {
            // Set.add returns false for an id already marked, so a repeated error does not redraw
            // the row. An error mark is kept even for ids that are not ready.
            if (errorIds.add(videoId)) {
                notifyVideoError(videoId)
            }
        }
    }

    /**
     * 通知列表刷新指定 videoId 对应的项（内部方法，已在主线程调用）
     */
    private fun notifyVideoError(videoId: String) {
        // The lookup uses dataList and finds only the first item with this id; an id that is not
        // in the list is a no-op.
        val index = dataList.indexOfFirst { it.id == videoId }
        if (index != -1) {
            // This payload is handled first in onBindViewHolder, which then rebinds only the retry
            // and cover state.
            notifyItemChanged(index, "community_play_error")
        }
    }


    private fun bindCommunityInfo(holder: VideoViewHolder, t: VideoEntity) {
        // The "@" prefix is added even when authorName is null, so the emptiness check reads the
        // prefixed text.
        holder.communityAuthorText?.text = "@${t.authorName.orEmpty()}"
        holder.communityAuthorText?.visibility =
            if (TextUtils.isEmpty(holder.communityAuthorText?.text)) View.GONE else View.VISIBLE
        holder.communityTitleText?.text = t.videoTitle.orEmpty()
        holder.communityTitleText?.visibility =
            if (TextUtils.isEmpty(holder.communityTitleText?.text)) View.GONE else View.VISIBLE
        val plotStr = t.description.orEmpty()
        holder.communityPlotText?.visibility =
            if (plotStr.isEmpty()) View.GONE else View.VISIBLE
        // The "more" label is set before the collapsible text, and both are skipped when the
        // description is empty.
        if (plotStr.isNotEmpty()) {
            holder.communityPlotText?.setMoreTextStr(context.getString(R.string.more))
            holder.communityPlotText?.setCollapsibleText(plotStr)
        }

        // 预设标签与社区标签合并展示
        val combinedTags = when {
            // Preset tags come first, followed by the community tags; duplicates are kept.
            // Example: preset ["a"] and tags ["a", "b"] give ["a", "a", "b"].
            !t.communityPresetTags.isNullOrEmpty() && !t.communityTags.isNullOrEmpty() ->
                t.communityPresetTags!! + t.communityTags!!

            !t.communityPresetTags.isNullOrEmpty() -> t.communityPresetTags

            !t.communityTags.isNullOrEmpty() -> t.communityTags
            else -> null
        }
        bindTags(holder.communityTagsLayout, combinedTags)

        holder.communityHeartCountText?.text = t.heartCount
        holder.communityLikeIcon?.isSelected = t.isLike
        // The like toggle updates the entity and views before notifying. The count never drops
        // below zero, so unliking at "0" stays "0", and a non-numeric count is treated as 0.
        holder.communityLikeIcon?.setOnClickListener {
            Tracker.onClick(it)
            val newLike = !t.isLike
            t.isLike = newLike
            holder.communityLikeIcon?.isSelected = newLike
            val currentCount = (t.heartCount?.toLongOrNull() ?: 0L)
            val newCount = if (newLike) currentCount + 1 else (currentCount - 1).coerceAtLeast(0)
            t.heartCount = newCount.toString()
            holder.communityHeartCountText?.text = t.heartCount
            onLikeChanged?.invoke(t.id ?: "", newLike)
        }
        holder.communityCommentIcon?.setOnClickListener {
            Tracker.onClick(it)
            onCommentClick?.invoke(t.id ?: "")
        }
    }

    private fun bindDramaInfo(holder: VideoViewHolder, t: VideoEntity, position: Int) {
        // 剧情信息
        val plot = t.description
        val isPlotEmpty = TextUtils.isEmpty(plot)
        // The whole detail block is visible only in forYou mode, even though its contents are
        // still bound otherwise.
        holder.detailInfoLayout.visibility = if (forYou) View.VISIBLE else View.GONE

        // 剧情标题
        holder.videoTitleInfoText.text = t.videoTitle

        // 剧情摘要
        holder.videoSubTitleInfoText.visibility = if (!isPlotEmpty) View.VISIBLE else View.GONE
        holder.videoSubTitleInfoText.apply {
            setMoreTextStr(holder.videoTitleInfoText.resources.getString(R.string.more))
            setCollapsibleText(plot.toString())
        }

        // 标题图像
        val hasTitleImage = !TextUtils.isEmpty(t.titleImageUrl)
        holder.videoSignImage.visibility =
            if (hasTitleImage) View.VISIBLE
            else View.GONE
        // The image is cleared before loading so that a recycled holder does not show the previous
        // drama's title image while the new one loads. The title image, when present, replaces the
        // text title.
        holder.videoSignImage.setImageDrawable(null)
        if (hasTitleImage) {
            holder.videoSignImage.load(t.titleImageUrl)
        }

        // 剧情标题
        holder.videoTitleInfoText.visibility =
            if (hasTitleImage) View.GONE
            else View.VISIBLE

        // The watch button shows only when videoWrapInfo reports the episode as unlocked; a null
        // wrap info counts as locked. The tag frame is always hidden.
        val shouldShowDramaTagZone = t.videoWrapInfo?.isUnlocked == true

        holder.watchButtonText.visibility = if (shouldShowDramaTagZone) View.VISIBLE else View.GONE
        holder.tagFrame.visibility = View.GONE

        holder.watchButtonText.setOnClickListener {
            Tracker.onClick(it)
            // The stored progress is duration times 1000; for example, a duration of 90 stores
            // 90000 under the episode id. Nothing is stored when episodeId is null.
            val duration = t.videoWrapInfo?.duration ?: 0L
            t.episodeId?.let { episodeId ->
                WatchProgressStore.setProgress(episodeId, duration * 1000)
            }
            onAdWatchClick?.invoke(t, t.videoWrapInfo?.episodeIndex ?: 1)
        }
        holder.watchButtonText.setText(R.string.watch_now)
    }

    fun refreshEpisodeUnlocked(episodeId: String, position: Int) {
        // The item at the given position is changed in place. The "refresh" payload takes the
        // partial branch of onBindViewHolder, where bindDramaInfo then shows the watch button.
        val list = dataList
        if (list != null && list.size > position) {
            list[position].videoWrapInfo?.isUnlocked = true
            notifyItemChanged(position, "refresh")
        }
    }

    private fun setSpeedPanelVisible(show: Boolean, llSpeedContentLayout: LinearLayout) {
        // Besides emptying this panel, every shared option view is detached from whichever
        // holder's panel holds it, and that panel is hidden as well. A view can have only one
        // parent, so an option must be detached before it is added to another holder's panel.
        llSpeedContentLayout.visibility = if (show) View.VISIBLE else View.GONE
        llSpeedContentLayout.removeAllViews()
        speedViews.forEach { tv ->
            (tv.parent as? ViewGroup)?.let {
                it.removeView(tv)
                it.visibility = View.GONE
            }
        }
    }

    private fun bindAiIcon(flAiLayout: FrameLayout, ivAiIcon: ImageView, sid: String) {
        // The AI entry shows whenever a bot is cached for this sid. Only a NewChatCharacterCard
        // loads an image: its avatar, or its cover when the avatar is null, cropped to a 35dp
        // circle with the default avatar as placeholder and error image.
        val cacheBotForDramaId = GlobalCacheUtil.getInstance().getBotForDramaId(sid)
        flAiLayout.visibility = if (cacheBotForDramaId == null) View.GONE else View.VISIBLE
        (cacheBotForDramaId as? NewChatCharacterCard)?.apply {
            val overrideSize = ScreenUtil.dpTopPx(35f).toInt()
            Glide.with(context)
                .load(this.avatarImageUrl ?: this.coverImageUrl)
                .override(overrideSize, overrideSize)
                .circleCrop()
                .placeholder(R.drawable.ic_default_user_avatar)
                .error(R.drawable.ic_default_user_avatar)
                .into(ivAiIcon)
        }
    }

    private fun bindShareButton(tvShare: LinearLayout) {
        // Visibility follows the "share_drama_is_show" preference, read again on every bind.
        val isShareDramaShow = PreferenceStore.getBoolean("share_drama_is_show")
        tvShare.visibility = if (isShareDramaShow) View.VISIBLE else View.GONE
    }

    private fun bindSpeedButton(holder: VideoViewHolder, position: Int) {
        holder.speedLayout.visibility = if (forYou) View.GONE else View.VISIBLE
        // The label comes from the cached speed, for example 1.25 becomes "1.25X", while option
        // highlighting follows the adapter's speedText field.
        holder.speedText.text = "${GlobalCacheUtil.getInstance().videoSpeed}X"
        holder.speedLayout.setOnClickListener { view ->
            Tracker.onClick(view)
            // The panel's visibility is the toggle state. Opening it closes any other holder's
            // panel through setSpeedPanelVisible, because the shared options are taken from
            // wherever they are.
            if (holder.speedContentLayout.visibility == View.GONE) {
                setSpeedPanelVisible(true, holder.speedContentLayout)

                // 计算下方和右方空间
                val spaceInfo = measureSpaceAround(holder.speedLayout)

                // Showing the panel passes (true, false) to the player controls; closing it, here
                // or by choosing a speed, passes (true, true).
                holder.playerView.updateControlsVisibility(true, false)
                // 每次展开都重新创建倍速选项
                speedViews.clear()
                if (speedViews.isEmpty()) {
                    speedOptions.forEach { speed ->
                        val textView = TextView(holder.speedText.context)
                        textView.text = speed
                        tintSpeedText(textView, speedText)
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        textView.gravity = Gravity.CENTER_VERTICAL
                        // 设置每一项的宽高和间距（margin）
                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT
                        )
                        params.marginEnd = ConvertUtils.dp2px(20f)
                        textView.layoutParams = params
                        textView.setOnClickListener {
                            // The chosen label is parsed by dropping "X": "1.25X" becomes 1.25f,
                            // which is applied to the player, written to the global cache and used
                            // to retint the options.
                            speedText = (it as TextView).text.toString()
                            holder.speedText.text = speedText
                            val speedValue = speedText.replace("X", "").toFloat()
                            holder.playerView.setSeed(speedValue)
                            GlobalCacheUtil.getInstance().updateVideoSpeed(speedValue)
                            refreshSpeedLabels()
                            setSpeedPanelVisible(false, holder.speedContentLayout)
                            holder.playerView.updateControlsVisibility(true, true)
                        }
                        speedViews.add(textView)
                    }
                }
                // 添加倍速选项
                holder.speedContentLayout.apply {
                    speedViews.forEach {
                        addView(it)
                    }
                }
                // 更新位置
                val lp = holder.speedContentLayout.layoutParams as FrameLayout.LayoutParams
                // End margin equals the space from the button's left edge to the visible right
                // edge, so the panel's right edge lines up with the button's left edge, assuming
                // the container fills to that edge. The bottom margin is the space below the
                // button plus ConvertUtils.dp2px(20f).
                lp.setMargins(
                    0,
                    0,
                    spaceInfo.spaceRightFromLeft,
                    spaceInfo.spaceBelow + ConvertUtils.dp2px(20f)
                )
            } else {
                holder.playerView.updateControlsVisibility(true, true)
                setSpeedPanelVisible(false, holder.speedContentLayout)
            }
        }
    }

    /**
     * 控件下方空间，以及从控件左边界到可见区域右边界的空间
     */
    data class ViewSpaceInfo(val spaceBelow: Int, val spaceRightFromLeft: Int)

    private fun measureSpaceAround(view: View): ViewSpaceInfo {
        /**
         * Example: a visible frame with right 1080 and bottom 2340, and a view at (900, 2100) with
         * height 120, gives a bottom of 2220, so spaceBelow is 120 and spaceRightFromLeft is 180.
         */
        val location = IntArray(2)
        view.getLocationOnScreen(location) // 获取控件在屏幕上的坐标
        val left = location[0]
        val bottom = location[1] + view.height

        // 可见窗口尺寸
        val rect = Rect()
        view.getWindowVisibleDisplayFrame(rect)

        // 下方空间
        val spaceBelow = rect.bottom - bottom
        // 从左边界起算的右方空间
        val spaceRightFromLeft = rect.right - left
        return ViewSpaceInfo(spaceBelow, spaceRightFromLeft)
    }

    private fun tintSpeedText(textView: TextView, selectedSpeed: String) {
        // Exact string comparison: only the option whose label matches exactly is white, and the
        // others use the translucent white.
        if (textView.text.toString() == selectedSpeed) {
            textView.setTextColor(textView.context.getColor(R.color.color_white))
        } else {
            textView.setTextColor(textView.context.getColor(R.color.color_80FFFFFF))
        }
    }

    private fun refreshSpeedLabels() {
        speedViews.forEach { tintSpeedText(it, speedText) }
    }

    /**
     * The item root is cast to FrameLayout, and the layers are added in order: unlock, controls,
     * then the community overlay. Each later child draws over the earlier ones.
     */
    override fun createViewHolder(parent: ViewGroup): VideoViewHolder {
        LogUtils.i(logTag, "onCreateHolder")
        var view = inflateItemView(
            R.layout.player_item_short_video_play,
            parent
        )

        // inflate解锁view
        view = view as FrameLayout
        // Inflating with a null parent drops the root layout params from the XML, so
        // FrameLayout.addView gives each layer its default MATCH_PARENT size.
        val lockView = LayoutInflater.from(context).inflate(
            R.layout.layout_unlock_now,
            null
        )
        view.addView(lockView)

        // inflate 控制器view
        val controlView = LayoutInflater.from(context)
            .inflate(R.layout.layout_video_custom, null)

        view.addView(controlView)

        // 社区短剧overlay
        if (community || hasCommunityOverlay) {
            val overlayLayout = LayoutInflater.from(context)
                .inflate(R.layout.layout_community_video_overlay, null)
            view.addView(overlayLayout)
        }

        return VideoViewHolder(view)
    }

    override fun bindItem(holder: VideoViewHolder, bean: VideoEntity, position: Int) {
        // The cover is cleared before loading so that a reused holder does not show the previous
        // item's cover.
        holder.coverImage.setImageDrawable(null)
        Glide.with(context)
            .load(bean.videoImage)
            .into(holder.coverImage)
        LogUtils.i(logTag, "onHolder position = $position")

        bindVideo(holder, bean, position)
    }

    override fun onBindViewHolder(
        holder: VideoViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // 刷新社区 overlay（重试按钮）状态，
        // 由 resetVideoStateAsync / markVideoErrorAsync / markVideoReadyAsync 通过 payload 触发。
        if (payloads.contains("community_play_error")) {
            val t = dataList[position]
            bindCommunityState(holder, t)
            // 不在 readyIds 中时隐藏封面
            if (t.id !in readyIds) {
                holder.coverImage.gone()
            }
            return
        }
        // Any other payload, such as "refreshUI" or "refresh", rebinds the state-dependent views
        // without reloading the cover. Unlike the full bind, this path also reports the ad
        // exposure, which is deduplicated per drama and episode.
        if (payloads.isNotEmpty()) {
            val t = dataList[position]
            // 局部刷新
            holder.heartCountText.text = t.heartCount
            holder.heartCountText.isSelected = t.isLike
            holder.myListText.isSelected = t.addList
            holder.watchedNormalText.text = t.unlockText

            if (t.showLockView) {
                holder.unlockLayout.visible()
                setLockViewVisible(true, holder)
            } else {
                setLockViewVisible(false, holder)
                holder.unlockLayout.gone()
            }
            bindAdUnlockInfo(holder, t)
            bindDramaInfo(holder, t, position)
            bindShareButton(holder.shareLayout)
            bindAiIcon(holder.aiLayout, holder.aiIcon, t.sid ?: "")
            bindSpeedButton(holder, position)
            bindUnlockButtons(holder, t)
            bindCommunityOrGone(holder, t, position)
            sendAdExposureEvent(t.useAdUnlock, t.sid, t.episodeIndex)
        } else {
            // An empty payload list means a full rebind, which is left to the base adapter.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onViewAttachedToWindow(holder: VideoViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.layoutPosition
        // Binding is posted so that it runs after the current layout pass. The holder's adapter
        // position at that moment is preferred over the layout position captured earlier, and an
        // index outside dataList skips binding.
        holder.playerView.post {
            var index = position
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                index = holder.bindingAdapterPosition
            }
            if (index >= 0 && index < dataList.size) {
                // The render view comes from the controller's pool for the same index, and the
                // loading view is hidden once binding is requested.
                holder.playerView.bindVideo(dataList[index], index, holder.findAliyunRenderView(index))
                holder.playerView.mLoading.visibility = View.GONE
            }
        }
        LogUtils.i(logTag, "onViewAttachedToWindow position =  ${holder.layoutPosition} ")
    }

    override fun onViewDetachedFromWindow(holder: VideoViewHolder) {
        super.onViewDetachedFromWindow(holder)
        LogUtils.i(logTag, "onViewDetachedFromWindow position = ${holder.layoutPosition} ")
    }

    override fun onViewRecycled(holder: VideoViewHolder) {
        super.onViewRecycled(holder)
        LogUtils.i(logTag, "onViewRecycled position =  ${holder.layoutPosition} ")
        // The cover is cleared so that a recycled holder shows no stale image before its next
        // bind.
        holder.coverImage.setImageDrawable(null)
    }

    /**
     * Properties initialize in declaration order: playerView uses likeLayout and shareIcon
     * declared above it, and the detail views are looked up inside playerView. Moving these
     * declarations would break the lookups.
     */
    inner class VideoViewHolder(mRootView: View) : AbsViewHolder(mRootView) {
        var rootLayout: View = mRootView
        /**
         * Set only by setLockViewVisible, so the control restore happens once per time the lock is
         * shown on this holder.
         */
        var lockViewShown = false
        var coverImage: ImageView = rootLayout.findViewById(R.id.iv_cover)
        /**
         * A 55dp bottom padding is applied once, when the holder is created.
         */
        var likeLayout: LinearLayout = rootLayout.findViewById<LinearLayout>(R.id.llCoverLikeLayout).apply {
            setPadding(
                0,
                0,
                0,
                ScreenUtil.dpTopPx(context, 55f).toInt()
            )
        }
        var shareIcon: ImageView? = rootLayout.findViewById(R.id.ivShareIcon)

        /**
         * The player view is configured from the adapter flags as they are when the holder is
         * created; bind-time changes go through setIsCommunity and setCommunityRightView in
         * bindCommunityOrGone.
         */
        var playerView: PlayerVideoBaseView = rootLayout.findViewById<PlayerVideoBaseView>(R.id.baseItemView).apply {
            setIsForyou(this@ShortVideoPlayAdapter.forYou)
            setIsCommunity(this@ShortVideoPlayAdapter.community)
            setShareViews(likeLayout, shareIcon)
            if (this@ShortVideoPlayAdapter.community) {
                communityRightView = rootLayout.findViewById(R.id.llCommunityActionRight)
            }
            showControls()
        }

        var screenLove: VideoScreenLove = rootLayout.findViewById(R.id.video_screen_love)

        var positionText: TextView = rootLayout.findViewById(R.id.tv_position)
        var heartCountText: TextView = rootLayout.findViewById(R.id.tv_heart)
        var myListText: TextView = rootLayout.findViewById(R.id.tv_my_list)

        var unlockLayout: View = rootLayout.findViewById(R.id.ll_unlock)
        var unlockNowLayout: View = rootLayout.findViewById(R.id.ll_unlock_now)
        var watchNormalLayout: View = rootLayout.findViewById(R.id.ll_watch_normal)

        var watchedNormalText: TextView = rootLayout.findViewById(R.id.tv_watched_normal)
        var adUnlockView: PlayerAdvertisementUnlockView =
            rootLayout.findViewById(R.id.player_ad_unlock_view)
        var unlockCommunityVoiceText: GradientTextView = rootLayout.findViewById(R.id.tv_unlock_community_voice)
        var unlockAllLayout: View = rootLayout.findViewById(R.id.ll_unlock_all)
        var unlockAllText: TextView = rootLayout.findViewById(R.id.tvUnlockAll)
        var maybeLaterText: TextView = rootLayout.findViewById(R.id.tvMaybeLater)
        var unlockAllPriceText: TextView = rootLayout.findViewById(R.id.tv_unlock_all_price)
        var unlockAllDiscountText: TextView = rootLayout.findViewById(R.id.tv_unlock_all_discount)

        var shareLayout: LinearLayout = rootLayout.findViewById(R.id.tv_share)
        var aiLayout: FrameLayout = rootLayout.findViewById(R.id.flAiLayout)
        var aiIcon: ImageView = rootLayout.findViewById(R.id.ivAiIcon)

        var listText: TextView = rootLayout.findViewById(R.id.tv_list)
        var subtitleText: TextView = rootLayout.findViewById(R.id.tvSubtitle)

        var speedLayout: LinearLayout = rootLayout.findViewById(R.id.ll_speed)
        var speedText: TextView = rootLayout.findViewById(R.id.tvSpeedText)
        /**
         * The panel that receives the shared speed options; it stays GONE until the speed button
         * opens it.
         */
        val speedContentLayout: LinearLayout = rootLayout.findViewById(R.id.llSpeedContentLayout)
        val speed75Text: TextView = rootLayout.findViewById(R.id.tvSpeed75)
        val speed1Text: TextView = rootLayout.findViewById(R.id.tvSpeed1)
        val speed125Text: TextView = rootLayout.findViewById(R.id.tvSpeed125)
        val speed15Text: TextView = rootLayout.findViewById(R.id.tvSpeed15)
        val speed2Text: TextView = rootLayout.findViewById(R.id.tvSpeed2)

        var progressLayout: RelativeLayout? = rootLayout.findViewById(R.id.rlProgressLayout)

        /**
         * These views are found under playerView rather than the root.
         */
        var detailInfoLayout: LinearLayout =
            playerView.findViewById(R.id.videoDetailInfoLayout)

        var videoSignImage: ImageView = detailInfoLayout.findViewById(R.id.imgVideoSign)
        var videoTitleInfoText: AppCompatTextView =
            detailInfoLayout.findViewById(R.id.tvVideoTitleInfo)
        var videoSubTitleInfoText: ExpandableTextView =
            detailInfoLayout.findViewById<ExpandableTextView>(R.id.tvVideoSubTitleInfo).apply {
                // The collapse label of the plot text is set once here, while the "more" label is
                // set on every bind.
                setTvClose(detailInfoLayout.findViewById<TextView>(R.id.tvClose).apply {
                    setText(R.string.less_tips)
                })
            }

        var tagFrame: FrameLayout =
            detailInfoLayout.findViewById(R.id.flTag)
        var tagText: TextView =
            detailInfoLayout.findViewById(R.id.tvTag)
        var watchButtonText: TextView =
            detailInfoLayout.findViewById(R.id.tvWatchBt)

        /**
         * These are null when the holder was created without the overlay layout.
         */
        var communityOverlay: View? = rootLayout.findViewById(R.id.flCommunityOverlay)
        var communityRightView: View? = rootLayout.findViewById(R.id.llCommunityActionRight)
        var communityLikeIcon: ImageView? = rootLayout.findViewById(R.id.ivCommunityLike)
        var communityHeartCountText: TextView? = rootLayout.findViewById(R.id.tvCommunityHeartCount)
        var communityCommentIcon: ImageView? = rootLayout.findViewById(R.id.ivCommunityComment)
        var communityInfoLayout: View? = rootLayout.findViewById(R.id.llCommunityInfo)
        var communityAuthorText: TextView? = rootLayout.findViewById(R.id.tvCommunityAuthor)
        var communityTitleText: TextView? = rootLayout.findViewById(R.id.tvCommunityTitle)
        var communityPlotText: ExpandableTextView? = rootLayout.findViewById(R.id.tvCommunityPlot)
        var communityTagsLayout: ViewGroup? = rootLayout.findViewById(R.id.llCommunityTags)
        var communityRetryLayout: View? = rootLayout.findViewById(R.id.llCommunityRetry)

        // 按位置从播放控制器的 renderViewPool 中取出播放器视图
        fun findAliyunRenderView(position: Int): AliyunRenderView? {
            return playerController?.renderViewPool?.obtainViewAt(position)
        }
    }

    /**
     * 绑定解锁或预购按钮
     */
    private fun bindUnlockButtons(holder: VideoViewHolder, entity: VideoEntity) {
        // Without any purchase info the unlock-all layout is hidden. Otherwise the price is shown,
        // the discount label shows only when it is not empty, and the button text depends on
        // whether the scene equals "DRAMA_UNLOCK_PURCHASE_SCENE_UNLOCK_ALL".
        val purchaseInfo = unlockPurchaseInfo ?: purchaseInfoProvider?.invoke()
        if (purchaseInfo != null) {
            holder.unlockAllPriceText.text = purchaseInfo.price.toString()
            val labelText = purchaseInfo.label
            val hasLabel = !labelText.isNullOrEmpty()
            if (hasLabel) {
                holder.unlockAllDiscountText.text = labelText.toString()
            }
            holder.unlockAllDiscountText.visibility = if (hasLabel) View.VISIBLE else View.GONE

            holder.unlockAllLayout.setOnClickListener {
                Tracker.onClick(it)
                // The scene is passed as "" when null; the listeners capture this purchaseInfo, so
                // a later change to the provider takes effect only after the next bind.
                onPurchaseClick?.invoke(entity.sid ?: "", entity.episodeId ?: "", purchaseInfo.scene ?: "")
            }

            // The "maybe later" tap invokes onAuthorClick with the drama and episode ids.
            holder.maybeLaterText.setOnClickListener {
                Tracker.onClick(it)
                onAuthorClick?.invoke(entity.sid ?: "", entity.episodeId ?: "")
            }

            holder.unlockAllText.setText(
                if (purchaseInfo.scene == "DRAMA_UNLOCK_PURCHASE_SCENE_UNLOCK_ALL") {
                    R.string.unlock_all
                } else {
                    R.string.unlock_all_discounted_pre_order
                }
            )
            holder.unlockAllLayout.visibility = View.VISIBLE
        } else {
            holder.unlockAllLayout.visibility = View.GONE
        }
    }

    /**
     * IAA 广告解锁点击事件
     */
    private fun sendAdClickEvent(
        dramaId: String?,
        epIndex: Int?
    ) {
        ClickEventUtil.sendClickEvent(
            "ad_click",
            JSONObject().apply {
                put("ad_position", "unlock_episode")
                put("drama_id", dramaId)
                // A null episode index is sent as 0.
                put("episode_index", epIndex ?: 0)
            }
        )
    }

    /**
     * IAA 广告曝光事件，同一剧集只上报一次
     */
    private fun sendAdExposureEvent(
        isShowAdView: Boolean,
        dramaId: String?,
        epIndex: Int?
    ) {
        if (!isShowAdView) return
        // The key joins the drama id and the episode index, for example "123:4"; a null drama
        // gives ":4" and a null index gives "123:null". Keys are only added, never removed, so
        // each pair is reported once per adapter instance.
        val key = "${dramaId ?: ""}:$epIndex"
        if (!exposedAdKeys.add(key)) return
        ViewExposureEventUtil.sendExposureNoView(
            "ad_exposure",
            JSONObject().apply {
                put("ad_position", "unlock_episode")
                put("drama_id", dramaId)
                put("episode_index", epIndex)
            }
        )
    }

    companion object

}
