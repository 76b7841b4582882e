/*
 * Shows a floating bar at the bottom of the home page for the most recently watched drama, plus an
 * arrow button that brings the bar back. loadWatchHistory fetches history through HistoryObserCase
 * and posts the result to the root layout. bindFirstDrama binds the first item and adds the bar in
 * a hidden state, while the whole list is scanned on a pool task. Clicking the arrow slides the
 * bar in, and hideWithAnimation slides it out. Clicking the bar opens the drama and jumps to the
 * player. currentDrama, showArrowOnHide and isHiding are shared between these paths.
 */
package app.home.cache

import storage.PreferenceStore
import errorview.ErrorViewUtil
import app.campaign.CampaignManager
import app.data.RemoteDataProxy
import app.player.PlayNextTracker
import app.player.WatchProgressStore
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.valvazo.common.util.LogUtils
import com.valvazo.common.util.ScreenUtil
import com.valvazo.common.util.ThreadPoolManger
import com.valvazo.playhouse.model.base.BasePagedResult
import com.valvazo.playhouse.model.entity.Dramas
import com.valvazo.playhouse.model.entity.PageDictionary
import com.valvazo.playhouse.model.entity.WidgetDictionary
import com.valvazo.playhouse.model.entity.interfaces.IPageInfo
import com.valvazo.playhouse.model.usecase.drama.HistoryObserCase
import com.calvatec.app.R
import com.calvatec.app.shortvideo.PlayStateUpload
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.app.util.DramasUtil
import com.calvatec.app.util.ViewExposureEventUtil
import com.calvatec.app.util.jumpToPlayer
import navigation.DramaDetailNavigator
import tracking.EventTrackers
import io.reactivex.rxjava3.observers.DisposableObserver
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.graphics.ColorUtils

/**
 * 最近观看浮动“历史入口”条：负责拉取最新一条 Dramas，展示历史封面与进度，并触发继续观看播放。
 */
 class HistoryFloatView(rootView: FrameLayout, floatArrow: FrameLayout) : IPageInfo {
    private val rootLayout: FrameLayout = rootView
    private val historyView: View
    private val arrowView: FrameLayout = floatArrow
    private val historyUseCase: HistoryObserCase = HistoryObserCase(RemoteDataProxy.getInstance())
    /**
     * Set only by bindFirstDrama, and null until a non-empty history result arrives; while it is
     * null, clicking the bar does nothing and the exposure event reports a null id.
     */
    private var currentDrama: Dramas? = null
    /**
     * Decides whether the arrow reappears when the slide-out ends; it becomes true when a drama is
     * bound and false on an empty result.
     */
    private var showArrowOnHide = false
    /**
     * Stops a second slide-out from starting while one is pending; only showWithAnimation clears
     * it.
     */
    private var isHiding = false

    init {
        val inflater = LayoutInflater.from(rootView.context)
        // Inflated with a null parent, so the bar is not attached yet; bindFirstDrama gives it
        // layout params and adds it to the root.
        historyView = inflater.inflate(R.layout.float_home_bottom_history_view, null)
        // Receives the root, the arrow and 10dp converted to pixels.
        ErrorViewUtil.addFloatView(
            rootView,
            floatArrow,
            ScreenUtil.dpTopPx(10f).toInt()
        )
        historyView.setOnClickListener { view ->
            Tracker.onClick(view)
            val currentDrama = currentDrama
            if (currentDrama != null) {
                DramaDetailNavigator.openDetail(this@HistoryFloatView, currentDrama)
                // The episode index defaults to 1 and stays 1 if reading the nested play record
                // throws. jumpToPlayer gets the index minus one, so a last-played index of 5
                // passes 4 and a missing index passes 0.
                var i = 1
                try {
                    var index =
                        currentDrama.loginUserInteraction?.playRecord?.lastPlayedEpisodes?.lastPlayedEpisode
                            ?.index
                    if (index == null) index = 1
                    i = index
                } catch (_: Exception) {
                }
                jumpToPlayer(
                    currentDrama.dramaId,
                    currentDrama,
                    i - 1,
                    0,
                    "continue_watch"
                )
                // The source and scene are stored on PlayNextTracker after the jump call, next to
                // the click event report.
                PlayNextTracker.fromSource = "watch_history_pop"
                PlayStateUpload.onJumpToPlayer()
                ClickEventUtil.sendClickVideoEvent(
                    currentDrama.dramaId,
                    "",
                    "watch_history_pop",
                    DramasUtil.createDramaCategoryStr(currentDrama.tags),
                    "watch_history_pop"
                )
                PlayNextTracker.scene = "PLAY_NEXT_DRAMAS_SCENE_WATCH_HISTORY"
            }
        }
        floatArrow.setOnClickListener { view ->
            Tracker.onClick(view)
            showWithAnimation()
        }
    }

    private fun showWithAnimation() {
        // Runs only when the bar is GONE, which is the state bindFirstDrama leaves it in and the
        // state the slide-out ends with.
        if (historyView.visibility == View.GONE) {
            hideArrow()
            // Deferred with post so the root has been laid out and its width is usable as the
            // slide distance.
            rootLayout.post {
                // Removing and re-adding makes the bar the last child of the FrameLayout, so it
                // draws above the root's other children.
                rootLayout.removeView(historyView)
                rootLayout.addView(historyView)
                historyView.visibility = View.VISIBLE
                isHiding = false
                val width = rootLayout.width.toFloat()
                // The bar starts one full root width off the left edge and slides to 0 in 300 ms;
                // a 1080 px root starts it at -1080.
                historyView.translationX = -width
                historyView.animate().translationX(0f)
                    .setDuration(300L)
                    .start()
                // The exposure event and reportVisible fire on every slide-in, using whichever
                // drama is bound at that moment.
                val sendExposureView: View = historyView
                val dramaId = currentDrama?.dramaId
                val cacheDrama = currentDrama
                ViewExposureEventUtil.sendExposureView(
                    sendExposureView,
                    dramaId,
                    "",
                    "watch_history_pop",
                    DramasUtil.createDramaCategoryStr(cacheDrama?.tags),
                    "watch_history_pop",
                    "no",
                    true
                )
                DramaDetailNavigator.reportVisible(this@HistoryFloatView, currentDrama)
            }
        }
    }

    fun hideWithAnimation() {
        // The visibility check together with isHiding lets repeated calls start only one slide-out
        // until the next show.
        if (historyView.visibility == View.VISIBLE && !isHiding) {
            isHiding = true
            rootLayout.post {
                val width = rootLayout.width.toFloat()
                historyView.animate().translationX(-width)
                    .setDuration(300L)
                    .withEndAction {
                        historyView.visibility = View.GONE
                        if (showArrowOnHide) {
                            showArrow()
                        }
                    }
                    .start()
            }
        }
    }

    fun loadWatchHistory() {
        // The request is set to an empty string and 50 before execute runs.
        historyUseCase.setPageDada("", 50)
        historyUseCase.execute(object : DisposableObserver<BasePagedResult<Dramas?>>() {
            override fun onComplete() {
            }

            // An empty list removes the bar, hides the arrow and keeps the arrow from returning on
            // hide. Otherwise the arrow shows, the first drama is bound and the full list goes to
            // the background scan. Any exception, such as a null first element reaching !!,
            // removes the bar but leaves the arrow as it was.
            private fun applyResult(result: BasePagedResult<Dramas?>, view: HistoryFloatView) {
                val list = result.list
                try {
                    if (list.size == 0) {
                        view.showArrowOnHide = false
                        view.removeHistoryView()
                        view.hideArrow()
                    } else {
                        view.showArrow()
                        view.bindFirstDrama(list.get(0)!!)
                        view.runFindAllFreeWatched(list)
                    }
                } catch (e: Exception) {
                    view.removeHistoryView()
                }
            }

            private fun handleResult(t: BasePagedResult<Dramas?>) {
                val view = this@HistoryFloatView
                // Posting to the root layout moves the view changes onto the main thread, whatever
                // thread the observer is called on.
                this@HistoryFloatView.getRootLayout().post(Runnable {
                    applyResult(t, view)
                })
            }


             override fun onNext(t: BasePagedResult<Dramas?>) {
                 handleResult(t)
             }

            // On error the bar is removed on the main thread, and the arrow's visibility is left
            // unchanged.
            override fun onError(e: Throwable) {
                val view = this@HistoryFloatView
                this@HistoryFloatView.getRootLayout().post(Runnable {
                    view.removeHistoryView()
                })
            }
        })
    }

    /**
     * Binds the title, episode text, progress and cover of one drama. It then sizes the bar to
     * full width and 70dp high, with 10dp side margins and a 30dp bottom margin, at the bottom of
     * the root. The bar is re-added and left GONE, so it appears only after the arrow is clicked.
     */
    fun bindFirstDrama(drama: Dramas) {
        val view = historyView
        currentDrama = drama
        view.findViewById<TextView>(R.id.textTitle).text = drama.title
        val lastPlayedEpisodes =
            drama.loginUserInteraction?.playRecord?.lastPlayedEpisodes?.lastPlayedEpisode
        val textView = view.findViewById<TextView>(R.id.textSubtitle)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        // A missing last-played episode passes index 0, which makes bindEpisodeProgress fall back
        // to the drama's watched count.
        bindEpisodeProgress(textView, lastPlayedEpisodes?.index ?: 0, progressBar, drama)
        Glide.with(rootLayout.context).load(drama.coverUrl)
            .into(view.findViewById<ImageView>(R.id.imgThumbnail))

        val layoutParams = FrameLayout.LayoutParams(
            -1, ScreenUtil.dpTopPx(view.context, 70f).toInt()
        )
        layoutParams.setMargins(
            ScreenUtil.dpTopPx(view.context, 10f).toInt(),
            0,
            ScreenUtil.dpTopPx(view.context, 10f).toInt(),
            ScreenUtil.dpTopPx(view.context, 30f).toInt()
        )
        layoutParams.gravity = Gravity.BOTTOM
        view.setLayoutParams(layoutParams)

        applyBackground()
        rootLayout.removeView(view)
        showArrowOnHide = true
        rootLayout.addView(view)
        view.visibility = View.GONE
    }

    /**
     * Builds one spanned string from "label + watched/" and "total." followed by a suffix; index 3
     * with 10 episodes gives the label, then 3/10., then the suffix. The watched count is the
     * last-played index, or quickWatchedEpisodesCount when the index is 0. The text shows only
     * when watched and total are both above 0 and watched does not exceed total. An exception is
     * printed and leaves the views as they were at that point.
     */
    fun bindEpisodeProgress(
        textView: TextView,
        lastPlayedEpisodesIndex: Int,
        progressBar: ProgressBar,
        drama: Dramas
    ) {
        try {
            var watchedEpisodesCount = lastPlayedEpisodesIndex.toFloat()
            if (lastPlayedEpisodesIndex == 0) {
                watchedEpisodesCount = drama.quickWatchedEpisodesCount.toFloat()
            }
            val totalEpisodesCount = drama.quickAllEpisodesCount
            textView.setVisibility(if (watchedEpisodesCount > 0 && totalEpisodesCount > 0 && totalEpisodesCount >= watchedEpisodesCount) View.VISIBLE else View.GONE)
            val progressSb = StringBuilder(textView.getResources().getString(R.string.ep_tips))
            progressSb.append(watchedEpisodesCount.toInt()).append("/")
            val totalSb = StringBuilder()
            totalSb.append(totalEpisodesCount).append(".")
                .append(textView.getResources().getString(R.string.ep_one_tips))
            val spanSb = SpannableString(progressSb.toString() + totalSb.toString())
            // The "label + watched/" part and the
            // "total." part get different greys.
            spanSb.setSpan(
                ForegroundColorSpan(Color.parseColor("#999999")),
                0,
                progressSb.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spanSb.setSpan(
                ForegroundColorSpan(Color.parseColor("#666666")),
                progressSb.length,
                totalSb.length + progressSb.length,
                33
            )
            textView.text = spanSb
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            var epId = drama.epId
            if (epId == null) epId = ""
            // The value is read from lastPlayedPositionSecond, so curMs holds seconds; missing
            // position or duration values become 0.
            var curMs =
                drama.loginUserInteraction?.playRecord?.lastPlayedEpisodes?.lastPlayedEpisode?.loginUserInteraction?.lastPlayedPositionSecond
            if (curMs == null) curMs = 0L
            var deMs =
                drama.loginUserInteraction?.playRecord?.lastPlayedEpisodes?.lastPlayedEpisode?.duration
            if (deMs == null) deMs = 0f

            // The bar shows only for a position from 1 up to the duration. For example, 30 of 120
            // gives 25, while 0, or a position past the duration, hides the bar.
            if (1L <= curMs && curMs <= deMs.toLong()) {
                progressBar.progress = (curMs.toFloat() / deMs * 100).toInt()
                progressBar.visibility = View.VISIBLE
            } else {
                progressBar.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(epId)) {
                // 秒转毫秒后保存
                WatchProgressStore.setProgress(epId, curMs * 1000)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stacks a left-to-right two-colour gradient with 5dp corners under a dark colour layer, then
     * applies alpha 230 to the whole stack.
     */
    fun applyBackground() {
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(
                ColorUtils.setAlphaComponent(
                    Color.parseColor("#FFFFFF00"),
                    250
                ),
                ColorUtils.setAlphaComponent(Color.parseColor("#FF3BFDCD"), 250)
            )
        )
        gradientDrawable.cornerRadius = ScreenUtil.dpTopPx(
            historyView.getContext(), 5f
        )
        val drawable =
            ColorDrawable(
                ColorUtils.setAlphaComponent(
                    Color.parseColor("#E61A1A1A"),
                    230
                )
            )
        val layerDrawable = LayerDrawable(arrayOf<Drawable>(gradientDrawable, drawable))
        layerDrawable.alpha = 230
        historyView.setBackground(layerDrawable)
    }

    /**
     * Only detaches the bar from the root; its visibility is not changed.
     */
    fun removeHistoryView() {
        rootLayout.removeView(historyView)
    }

    fun showArrow() {
        arrowView.visibility = View.VISIBLE
    }

    fun hideArrow() {
        arrowView.visibility = View.GONE
    }

    /**
     * Runs findAllFreeWatched as a ThreadPoolManger task, so its preference reads and event
     * reports do not run in the posted UI callback.
     */
    fun runFindAllFreeWatched(list: MutableList<Dramas?>) {
        ThreadPoolManger.getInstance()
            .execute(Runnable { findAllFreeWatched(list) })
    }

    /**
     * These page and widget names are what DramaDetailNavigator receives when it is passed this
     * object.
     */
    override fun getPageName(): String = PageDictionary.HOME.value

    override fun getWidgetName(): String? = WidgetDictionary.HOME_QUICK_ENTRY.value
    companion object {
        // 已解锁集数全部看完且尚未记录过的剧：上报一次并记入偏好
        private fun findAllFreeWatched(list: MutableList<Dramas?>) {
            var unlocks =
                PreferenceStore.getString("all_free_ep_watched")
            for (drama in list) {
                val dramaId = drama!!.id
                val dramaTitle = drama.title
                val loginUserInteraction = drama.loginUserInteraction ?: continue
                val unlockedEpisodeIndexes =
                    loginUserInteraction.unlockedEpisodeIndexes
                val unlockedEpisodeIndexesSize =
                    unlockedEpisodeIndexes?.size ?: 0
                val playRecord = loginUserInteraction.playRecord
                val watchedEpisodesCount = playRecord?.watchedEpisodesCount ?: 0
                val episode = loginUserInteraction.playRecord?.lastPlayedEpisodes?.lastPlayedEpisode
                // Adding a leading "|" makes stored ids match only as whole ids: "a|b|" becomes
                // "|a|b|", which contains "|b|" but not "|ab|". A drama is skipped if it is
                // already recorded, has no unlocked episodes, or has an unlocked count different
                // from its watched count; 5 unlocked and 5 watched passes.
                if ((!TextUtils.isEmpty(unlocks) && !TextUtils.isEmpty(dramaId) && ("|" + unlocks!!).contains(
                        ("|" + dramaId + "|").toString()
                    )) || unlockedEpisodeIndexesSize <= 0 || unlockedEpisodeIndexesSize != watchedEpisodesCount
                ) {
                } else {
                    EventTrackers.get().trackDrama(
                        "",
                        dramaId ?: "",
                        drama.title ?: ""
                    )
                    // The preference is written inside the loop, so a later matching drama in the
                    // same list is appended to the updated string.
                    unlocks = unlocks + (dramaId + "|")
                    PreferenceStore.putString(
                        "all_free_ep_watched",
                        unlocks
                    )

                    CampaignManager.reportAddToWishlist(dramaId, dramaTitle, drama.description)
                    LogUtils.appDebugInfo("findAllFreeWatched dramaId:$dramaId")
                }
            }
        }
    }
    /**
     * The history observer uses this to post its results onto the main thread.
     */
    fun getRootLayout(): FrameLayout {
        return rootLayout
    }
}
