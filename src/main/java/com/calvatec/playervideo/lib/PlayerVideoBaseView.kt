/*
 * Hosts one video item in a feed: it binds a VideoEntity to a supplied AliyunRenderView, adds that
 * view's texture view, registers itself as the view's listener, sets the URL source and prepares
 * it when allowed. Callbacks from the render view drive the rest: position info feeds
 * updateProgress (seek bar, time labels, onProgress, near-end share animation), state codes drive
 * the cover, the seek bar's enabled state and the error view. Touch input comes from the seek bar
 * (a drag flag suppresses engine progress until seekTo on release) and from long presses on the
 * love view (2x speed, then restore). Control visibility goes through updateControlsVisibility,
 * which stores the shown state in the GlobalCacheUtil singleton, toggles the progress layout, the
 * right-side panel and activity full screen, and schedules auto-hide on a shared main-thread
 * handler. The isForyou and isCommunity flags are read on every call, so they change the behaviour
 * of whatever runs after they are set.
 */
package com.calvatec.playervideo.lib

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.source.UrlSource
import com.blankj.utilcode.util.VibrateUtils
import com.bumptech.glide.Glide
import com.bytedance.applog.tracker.Tracker
import com.valvazo.common.util.ActivityManager
import com.valvazo.common.util.GlobalCacheUtil
import com.valvazo.common.util.LogUtils
import com.valvazo.common.util.ScreenUtil
import com.valvazo.common.util.SubtitleLanguageManager
import com.calvatec.playervideo.R
import com.calvatec.playervideo.lib.AliVodStatus.ALI_VIDEO_PLAYER_STATUS_COMPLETION
import com.calvatec.playervideo.lib.AliVodStatus.ALI_VIDEO_PLAYER_STATUS_ERROR
import com.calvatec.playervideo.lib.AliVodStatus.ALI_VIDEO_PLAYER_STATUS_PAUSED
import com.calvatec.playervideo.lib.AliVodStatus.ALI_VIDEO_PLAYER_STATUS_PREPARED
import com.calvatec.playervideo.lib.AliVodStatus.ALI_VIDEO_PLAYER_STATUS_STARTED
import com.calvatec.playervideo.lib.AliVodStatus.ALI_VIDEO_PLAYER_STATUS_STOPPED
import app.player.FullScreenListener
import app.player.PlayNextTracker
import app.player.PlayerEventListener
import app.player.PlayerPageController
import app.player.PlayerProgressListener
import app.player.PlaybackLifecycleListener
import app.player.ThumbnailListener
import playerview.PlayerErrorView
import java.util.Locale
import kotlin.math.abs

class PlayerVideoBaseView : RelativeLayout, SeekBar.OnSeekBarChangeListener,
    PlayerEventListener,
    PlayerProgressListener,
    ThumbnailListener {
    /**
     * Last duration in ms written to the seek bar's max; bindVideo resets it to 0 on a render view
     * change, so the next progress tick applies the new duration.
     */
    private var mMaxProgress: Int = 0
    private lateinit var mSeekBar: SeekBar
    /**
     * List position from the last real bind, used in logs and sent with the buffered position to
     * the controller.
     */
    private var currentPosition: Int = 0
    /**
     * Any assignment, true or false, runs adjustLayoutForForyou.
     */
    private var isForyou: Boolean = false
        set(value) {
            field = value
            adjustLayoutForForyou()
        }

    private var videoEntity: VideoEntity? = null
    private var aliPlayController: PlayerPageController? = null
    var aliyunRenderView: AliyunRenderView? = null
        private set
    private var statusPosition: Int = 0
    var onStatus: ((status: AliVodStatus) -> Unit)? = null
    private var currentVideoUrl: String? = null
    private lateinit var mSeekBarParent: LinearLayout
    /**
     * Starts at -1, so a first bindVideo with a non-negative position can never match the
     * duplicate-bind check.
     */
    private var bindPosition: Int = -1

    /**
     * The last whole seconds shown. Labels are rewritten only when these change, and -1 forces the
     * first write.
     */
    private var lastCurrentSecond: Int = -1
    private var lastTotalSecond: Int = -1
    val EVT_PLAY_PROGRESS_MS = "EVT_PLAY_PROGRESS_MS"
    val EVT_PLAY_DURATION_MS = "EVT_PLAY_DURATION_MS"

    /**
     * Fired from onPositionChanged with the position and duration that the render view reports.
     */
    var onFirstFrame: ((position: Int, duration: Long) -> Unit)? = null

    //更新进度
    var onProgress: ((progress: Int, second: Float) -> Unit)? = null
    /**
     * Receives the drop point of a seek bar drag in whole seconds (ms / 1000).
     */
    var onDragSeekBar: ((progress: Int) -> Unit)? = null

    /**
     * Main-thread handler shared by the auto-hide runnable, the share animation loop, its delayed
     * cancel and the error view post. onDetachedFromWindow clears it of the auto-hide and share
     * callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var autoHideRunnable: Runnable? = null

    /**
     * Share animation state: the flag blocks a second start, and the runnable starts the animator
     * set, which posts the runnable again 900 ms after each end.
     */
    private var shareAnimatorSet: AnimatorSet? = null
    private var isShareAnimating = false
    private var shareAnimationRunnable: Runnable? = null

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initViews(context)
    }


    /**
     * Every lateinit view below is assigned in initViews, which each constructor calls, so they
     * are set before any public method can run.
     */
    private lateinit var mRootView: View
    private lateinit var mTXCloudVideoView: FrameLayout

    private lateinit var mIvCover: ImageView
    private lateinit var mCurrentTime: TextView
    private lateinit var mTotalTime: TextView
    private lateinit var mPauseImageView: ImageView

    private lateinit var mLLThumbnail: LinearLayout
    private lateinit var mImgThumbnail: ImageView
    private lateinit var mTvThumCurTime: TextView
    private lateinit var mTvThumDuration: TextView
    private lateinit var mBottomBackView: FrameLayout

    private lateinit var mRlPlayVideoRoot: RelativeLayout
    private lateinit var mRlProgressLayout: RelativeLayout
    private lateinit var mVideoScreenLove: VideoScreenLove

    private lateinit var mPlayerErrorComposeView: ComposeView

    private var likeCoverLayout: LinearLayout? = null
    private var shareIconView: ImageView? = null

    // Community video right-side panel, toggled together with the controls
    private var communityRightView: View? = null

    lateinit var mContext: Context
    lateinit var mLoading: View
    private var isPrepared = false
    /**
     * True from onStartTrackingTouch to onStopTrackingTouch. While set, updateProgress is skipped
     * and onProgressChanged moves the subtitle position.
     */
    private var isTrackingTouch = false
    /**
     * Wall-clock time of the last drag release. Engine progress within 500 ms of it is ignored so
     * the bar does not snap back.
     */
    private var lastSeekEndTime: Long = 0
    /**
     * Time of the last accepted progress tick, throttling updates to one per 500 ms. A value of 0
     * lets the first tick through.
     */
    private var lastProgressUpdateTime: Long = 0
    /**
     * Last accepted or dropped-at progress in ms, or -1 for none. It is the baseline for ignoring
     * small backward jumps.
     */
    private var lastSeekProgress: Long = -1
    private var isCommunity: Boolean = false

    /**
     * Inflates with a null parent, so the inflated root's own layout_ attributes are not applied,
     * and addView gives it default params.
     */
    private fun initViews(context: Context) {
        mContext = context
        val inflater = LayoutInflater.from(context)
        mRootView = inflater.inflate(R.layout.player_item_base_view, null)
        addView(mRootView)
        mIvCover = mRootView.findViewById(R.id.iv_cover)
        mRlProgressLayout = mRootView.findViewById(R.id.rlProgressLayout)
        //获取播放进度条
        mSeekBar = mRootView.findViewById(R.id.seekbar_short_video)
        mSeekBarParent = mRootView.findViewById(R.id.seek_parent_layout)
        mSeekBar.setOnSeekBarChangeListener(this)
        mCurrentTime = mRootView.findViewById(R.id.superplayer_tv_current)
        mTotalTime = mRootView.findViewById(R.id.superplayer_tv_duration)
        mLoading = mRootView.findViewById(R.id.loading)
        mLoading.setVisibility(View.GONE)
        mPauseImageView = mRootView.findViewById(R.id.iv_pause)
        mTXCloudVideoView = mRootView.findViewById(R.id.tcv_video_view)

        // The error view starts hidden. Its content is set only when it is shown and is cleared
        // when it is hidden.
        mPlayerErrorComposeView = mRootView.findViewById<ComposeView>(R.id.playerErrorComposeView).apply {
            visibility = View.GONE
        }
        mLLThumbnail = mRootView.findViewById(R.id.llThumbnail)
        mImgThumbnail = mRootView.findViewById(R.id.imgThumbnail)
        mTvThumCurTime = mRootView.findViewById(R.id.tvThumCurTime)
        mTvThumDuration = mRootView.findViewById(R.id.tvThumDuration)
        mBottomBackView = mRootView.findViewById(R.id.flBottomBlackView)
        mRlPlayVideoRoot = mRootView.findViewById(R.id.rlPlayVideoRoot)
        val layout: VideoScreenLove = mRootView.findViewById(R.id.video_screen_love)
        // Long press on the love view: both onPrepare and onStart start the 2x speed-up, and
        // onStop hides the progress and bottom views and restores speed to 1.0 in for-you mode or
        // to the cached user speed otherwise.
        layout.setOnLongPressListener(object : PlaybackLifecycleListener {
            override fun onPrepare() {
                startLongPressSpeedUp()
            }

            override fun onStart() {
                startLongPressSpeedUp()
            }

            override fun onStop() {
                postProgressLayoutVisibility(false)
                setBottomBackVisibility(GONE)
                setSeed(if (isForyou) 1.0f else GlobalCacheUtil.getInstance().videoSpeed)
            }
        })
        mVideoScreenLove = layout
        // Widens the seek bar's touch target to a band from 600 px above its hit rect to 600 px
        // below it. Each touch in the band is moved to the bar's vertical centre with x clamped to
        // its width. Example: hit rect left 40, width 1000; x 20 gives touchX -20, clamped to 0,
        // and x 1100 gives 1060, clamped to 1000.
        mSeekBarParent.setOnTouchListener { v, event ->
            // 定义SeekBar的点击区域
            val seekBarRect = Rect()

            mSeekBar.getHitRect(seekBarRect)

            // 检查触摸点是否在SeekBar上下各扩展600像素的区域内
            if (event.y >= seekBarRect.top - 600 && event.y <= seekBarRect.bottom + 600) {
                // Y轴固定在SeekBar中间位置
                val newY = (seekBarRect.top + seekBarRect.height() / 2).toFloat()

                // 转换点击位置为SeekBar内部的位置
                val touchX = event.x - seekBarRect.left

                // 确保触摸位置不会超出SeekBar范围
                val newX = when {
                    touchX < 0 -> 0f
                    touchX > seekBarRect.width() -> seekBarRect.width().toFloat()
                    else -> touchX
                }

                // 创建新的触摸事件，将原事件坐标转换为SeekBar的中间位置
                val modifiedEvent = MotionEvent.obtain(
                    event.downTime, event.eventTime,
                    event.action, newX, newY, event.metaState
                )

                // 把修改后的事件传递给SeekBar
                val handled = mSeekBar.onTouchEvent(modifiedEvent)
                // MotionEvent.obtain takes from a shared pool, so the copy is returned once the
                // SeekBar has used it. The original event is not changed.
                modifiedEvent.recycle()
                // Passing on the SeekBar's result means that if it refuses ACTION_DOWN, this
                // listener receives no further events of that gesture.
                return@setOnTouchListener handled
            }

            // 如果不在扩展区域内，不处理该事件
            false
        }
    }

    /**
     * The error view is hidden even when the guard below returns early. A re-bind is skipped only
     * when position, URL and render view (by identity) all match, so a new URL at the same
     * position binds again.
     */
    fun bindVideo(item: VideoEntity, position: Int, renderView: AliyunRenderView?) {
        hidePlayerErrorView()
        val url = item.videoUrl
        if (this.bindPosition == position
            && this.currentVideoUrl == url
            && this.aliyunRenderView === renderView
        ) {
            //同一位置、同一地址、同一渲染视图时不重复绑定
            return
        }
        this.bindPosition = position
        this.currentVideoUrl = url
        val hasSubtitle = !item.subtitleMap.isNullOrEmpty()

        // A different render view gets its state listener detached from the old one. The max and
        // the backward-jump baseline are reset so the new view's duration and position are
        // accepted.
        if (this.aliyunRenderView !== renderView) {
            this.aliyunRenderView?.let {
                it.setStateListener(null)
            }
            mMaxProgress = 0
            lastSeekProgress = -1
        }

        this.aliyunRenderView = renderView
        this.mTXCloudVideoView.addView(this.aliyunRenderView?.attachTextureView())
        this.aliyunRenderView?.setPosition(position)
        this.aliyunRenderView?.setStateListener(this@PlayerVideoBaseView)
        this.aliyunRenderView?.setPlayerListener(this@PlayerVideoBaseView)
        this.aliyunRenderView?.setPlayListener(this)

        // Subtitle choice: the entry for the current language, falling back to the EN_TYPE entry
        // when that is null or empty. The track name is "<lang>-<episodeId>". Example: current
        // language missing and EN_TYPE present adds the EN_TYPE URL with EN_TYPE as its language.
        // Nothing is added when both are empty.
        if (hasSubtitle) {
            val subtitleView: View? = this.aliyunRenderView?.detachSubtitleView()
            mTXCloudVideoView.addView(subtitleView)
            val currentSubLang = SubtitleLanguageManager.getCurrentSubtitleLanguage()
            val defaultSubLang = SubtitleLanguageManager.EN_TYPE
            var url = item.subtitleMap?.get(currentSubLang)
            var subLang = currentSubLang
            if (TextUtils.isEmpty(url)) {
                subLang = defaultSubLang
                url = item.subtitleMap?.get(defaultSubLang)
            }
            if (!TextUtils.isEmpty(url)) {
                this.aliyunRenderView?.addExtSubtitle(
                    url!!,
                    "$subLang-${item.episodeId}",
                    subLang
                )
            }
        }

        // The sprite image URL is passed to setSubtitleUrl only when it is non-empty.
        if (!TextUtils.isEmpty(item.spriteImageUrl)) {
            this.aliyunRenderView?.setSubtitleUrl(item.spriteImageUrl)
        }
        this.currentPosition = position
        this.videoEntity = item
        this.aliyunRenderView?.setVideoEntity(item)

        val source = UrlSource()
        source.uri = item.videoUrl

        LogUtils.d(
            "ALTAG:ALVideoBaseView",
            "bindUrl position:" + currentPosition + " videoUrl:" + item.videoUrl
        )
        this.aliyunRenderView?.setDataSource(source)
        // Preparation starts here only when unlocked is exactly true (null or false skips it) or
        // the wrap info title equals "FOR_YOU_CONTENT_TYPE_CLIP". Otherwise the source is set but
        // left unprepared.
        if (item.unlocked == true || item.videoWrapInfo?.title == "FOR_YOU_CONTENT_TYPE_CLIP") {
            aliyunRenderView?.prepare()
        }
    }

    /**
     * Reused by formatTime so each progress tick allocates only the result string. Calls must not
     * overlap.
     */
    private val timeBuilder = StringBuilder(5)

    /**
     * Formats whole seconds as mm:ss with minutes not capped at 59. Example: 125 gives "02:05" and
     * 3725 gives "62:05". updateProgress never passes a negative value.
     */
    private fun formatTime(seconds: Int): String {
        timeBuilder.clear()
        val mins = seconds / 60
        val secs = seconds % 60
        if (mins < 10) timeBuilder.append('0')
        timeBuilder.append(mins).append(':')
        if (secs < 10) timeBuilder.append('0')
        timeBuilder.append(secs)
        return timeBuilder.toString()
    }

    //长按多倍速播放
    private fun startLongPressSpeedUp() {
        setBottomBackVisibility(VISIBLE)
        postProgressLayoutVisibility(true)
        setLikeViewVisible(false)
        setActivityChromeVisible(false)
        autoHideRunnable?.let {
            handler.removeCallbacks(it)
        }

        this.setSeed(2f)
       if(!isForyou) {
           VibrateUtils.vibrate(200L)
       }
    }

    private fun setCoverImage(data: VideoEntity) {
        val stateCode = this.aliyunRenderView?.getStateCode() ?: 0
        Glide.with(mContext).load(data.videoImage).into(mIvCover)
        // The cover stays hidden when the render view reports prepared, started or paused, and a null
        // render view counts as state 0.
        setCoverVisibility(if (stateCode == ALI_VIDEO_PLAYER_STATUS_PREPARED.code || stateCode == ALI_VIDEO_PLAYER_STATUS_STARTED.code || stateCode == ALI_VIDEO_PLAYER_STATUS_PAUSED.code) GONE else VISIBLE)
    }

    /**
     * Called from onSeekDone with the render view's pause flag.
     */
    fun updatePauseImage(isPause: Boolean) {
        LogUtils.d(
            "ALTAG:ALVideoBaseView",
            "updatePauseImageVisibility position:" + currentPosition + " isPause:" + isPause
        )
        if (isPause) {
            mPauseImageView.setVisibility(VISIBLE)
        } else {
            mPauseImageView.setVisibility(GONE)
        }
    }

    /**
     * Depends on the numeric order of AliVodStatus codes: the seek bar is enabled only for codes
     * from PREPARED through COMPLETION, inclusive.
     */
    fun updateSeekBarEnabled(stateCode: Int) {
        val isEnable =
            (stateCode >= ALI_VIDEO_PLAYER_STATUS_PREPARED.code
                    && stateCode <= ALI_VIDEO_PLAYER_STATUS_COMPLETION.code)
        mSeekBar.isEnabled = isEnable
    }

    fun setCoverVisibility(visibility: Int) {
        if (visibility == VISIBLE) {
            val statusCode = this.aliyunRenderView?.getStateCode() ?: 0
            // Showing the cover is refused unless the state lies between prepared and stopped; hiding always goes
            // through.
            if (statusCode < ALI_VIDEO_PLAYER_STATUS_PREPARED.code || statusCode > ALI_VIDEO_PLAYER_STATUS_STOPPED.code) {
                return
            }
        }
        mIvCover.setVisibility(visibility)
    }

    fun setBottomBackVisibility(visibility: Int) {
        mBottomBackView.setVisibility(visibility)
    }

    /**
     * Posted to the layout's queue, so the change runs on the UI thread after messages already
     * queued.
     */
    private fun postProgressLayoutVisibility(isProgressLayoutShow: Boolean) {
        mRlProgressLayout.post {
            mRlProgressLayout.visibility = if (isProgressLayoutShow) VISIBLE else GONE
        }
    }

    //更新进度
    private fun updateProgress(curProgress: Long, totalProgress: Long) {
        if (isTrackingTouch) return
        if (totalProgress <= 0 || curProgress <= 0) return
        val now = System.currentTimeMillis()
        // 避免seek后立即更新进度
        if (abs(now - lastSeekEndTime) < 500) {
            return
        }
        // 限制进度更新频率
        if (lastProgressUpdateTime != 0L && now - lastProgressUpdateTime < 500) {
            return
        }
        lastProgressUpdateTime = now

        // A new duration resets the max and drops the backward-jump baseline, since old positions
        // no longer apply.
        val totalMs = totalProgress.toInt()
        if (mMaxProgress != totalMs) {
            mMaxProgress = totalMs
            mSeekBar.max = totalMs
            lastSeekProgress = -1
        }

        // 引擎进度小幅回退（不足1秒）时忽略
        if (lastSeekProgress >= 0 && curProgress < lastSeekProgress && lastSeekProgress - curProgress < 1000) {
            return
        }
        lastSeekProgress = curProgress
        mSeekBar.progress = curProgress.toInt()
        val currentSeconds = (curProgress / 1000).toInt()
        val totalSeconds = (totalProgress / 1000).toInt()
        // Example: cur 15000 of total 60000 gives 25 percent and second 15.
        val progressPercent = (curProgress * 100 / totalProgress).toInt()

        if (currentSeconds != lastCurrentSecond) {
            lastCurrentSecond = currentSeconds
            mCurrentTime.text = formatTime(currentSeconds)
        }
        if (totalSeconds != lastTotalSecond) {
            lastTotalSecond = totalSeconds
            mTotalTime.text = formatTime(totalSeconds)
        }

        onProgress?.invoke(progressPercent, currentSeconds.toFloat())

        // 剩余5秒时自动显示控制栏
        if (totalProgress - curProgress < 5000) {
            if (!isForyou) {
                if (!isControlsShowing()) {
                    updateControlsVisibility(
                        isShow = true,
                        isShowDelayedAndHide = true,
                        init = false,
                        isStartShareAnimation = true,
                        delayDuration = 5000
                    )
                    return
                }
                startShareAnimation()
            } else {
                scheduleShareAnimation()
            }
        }
    }

    /**
     * Acts only when visible. An empty setContent drops the error composable from the composition.
     */
    private fun hidePlayerErrorView() {
        if (mPlayerErrorComposeView.visibility == View.VISIBLE) {
            mPlayerErrorComposeView.visibility = View.GONE
            mPlayerErrorComposeView.setContent {}
        }
    }

    /**
     * Posted, and the state is re-checked when it runs, so an error cleared before then shows
     * nothing. Retry hides the view and calls stopPlayback.
     */
    private fun showPlayerErrorView() {
        handler.post {
            val renderView = aliyunRenderView
            if (renderView == null) return@post
            // 仅在出错状态下显示错误视图
            if (renderView.getStateCode() != ALI_VIDEO_PLAYER_STATUS_ERROR.code) return@post
            mPlayerErrorComposeView.apply {
                setContent {
                    PlayerErrorView(onRetry = {
                        hidePlayerErrorView()
                        stopPlayback()
                    })
                }
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * With init true, the shown state is read from the cache after 500 ms, so this restores the
     * last cached state rather than forcing the controls up.
     */
    fun showControls() {
        updateControlsVisibility(true, true, true, false)
    }

    /**
     * For-you mode always counts as showing. From STARTED, a tap therefore pauses at once, and the
     * near-end path never re-shows controls.
     */
    fun isControlsShowing(): Boolean {
        return mRlProgressLayout.visibility == VISIBLE || isForyou
    }

    fun pauseLoveAnimation() {
        mVideoScreenLove.pauseAnimation()
    }

    fun resumeLoveAnimation() {
        mVideoScreenLove.resumeAnimation()
    }

    fun toggleLoveAnimation() {
        mVideoScreenLove.stopAnimation()
    }

    /**
     * Tap handler keyed on the render view's state. A null render view falls to the else branch.
     * When pausing, the controls are shown without auto-hide so they stay while paused, and
     * PlayNextTracker records the pause as manual.
     */
    fun togglePlayback() {
        when (aliyunRenderView?.getStateCode()) {
            // 恢复播放并隐藏控制栏
            ALI_VIDEO_PLAYER_STATUS_PAUSED.code -> {
                this.aliyunRenderView?.start3()
                this.updateControlsVisibility(false)
            }

            // 控制栏显示时暂停，否则先显示控制栏
            ALI_VIDEO_PLAYER_STATUS_STARTED.code -> {
                if (isControlsShowing()) {
                    this.aliyunRenderView?.pause2()
                    PlayNextTracker.markManualPause()
                    this.updateControlsVisibility(true, false)
                } else {
                    this.updateControlsVisibility(true)
                }
            }

            // 出错后重新加载并开始播放
            ALI_VIDEO_PLAYER_STATUS_ERROR.code -> {
                // An error reloads the source before starting again.
                this.aliyunRenderView?.reload()
                this.aliyunRenderView?.start3()
            }

            else -> {
                if (!isControlsShowing()) {
                    this.updateControlsVisibility(true)
                }
            }
        }
    }

    /**
     * Used as the error retry action: it clears the error view, asks the render view to replay and
     * hides the controls.
     */
    fun stopPlayback() {
        hidePlayerErrorView()
        aliyunRenderView?.replay()
        this.updateControlsVisibility(false)
    }

    /**
     * likeCover is the non-community right-side panel that the controls toggle. Without shareIcon,
     * startShareAnimation returns at once.
     */
    fun setShareViews(likeCover: LinearLayout?, shareIcon: ImageView?) {
        likeCoverLayout = likeCover
        shareIconView = shareIcon
    }

    fun setStatusListener(statusPosition: Int, onStatus: (status: AliVodStatus) -> Unit) {
        this.onStatus = onStatus
        this.statusPosition = statusPosition
    }

    /**
     * Starts the loop and always posts a cancel 5 s later, even when the start did nothing because
     * the animation was already running.
     */
    fun scheduleShareAnimation() {
        startShareAnimation()
        handler.postDelayed({ cancelShareAnimation() }, 5000)
    }

    /**
     * The runnable is built once and captures the share view current at that moment. A later
     * setShareViews does not retarget it until onDetachedFromWindow clears it. Pivot: left edge,
     * vertical middle of the drawable's intrinsic height.
     */
    fun startShareAnimation() {
        try {
            val shareView = shareIconView ?: return
            if (isShareAnimating) return
            isShareAnimating = true

            if (shareAnimationRunnable == null) {
                shareAnimationRunnable = Runnable {
                    // AnimatorSet.cancel also fires onAnimationEnd, which posts this runnable
                    // again. The flag check makes that post end the loop.
                    if (!isShareAnimating) return@Runnable
                    shareView.pivotX = 0f
                    shareView.pivotY = (shareView.drawable?.intrinsicHeight ?: 0) / 2f

                    var set = shareAnimatorSet
                    if (set == null) {
                        set = AnimatorSet()
                        // X scales through 0.3, 0.5, 0.8, 1.2 and 1.0, and Y through 0.5, 1.0 and
                        // 1.0, together over 900 ms with the shared 1.5 overshoot interpolator.
                        val scaleXDown = ObjectAnimator.ofFloat(
                            shareView, "scaleX", 0.3f, 0.5f, 0.8f, 1.2f, 1.0f
                        )
                        val scaleYDown = ObjectAnimator.ofFloat(
                            shareView, "scaleY", 0.5f, 1.0f, 1.0f
                        )
                        scaleXDown.interpolator = overshootInterpolator
                        scaleYDown.interpolator = overshootInterpolator
                        set.playTogether(scaleXDown, scaleYDown)
                        set.duration = 900
                        set.addListener(object : android.animation.AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: android.animation.Animator) {
                                val r = shareAnimationRunnable ?: return
                                handler.postDelayed(r, 900)
                            }
                        })
                        shareAnimatorSet = set
                    }
                    set.start()
                }
            }
            shareAnimationRunnable?.run()
        } catch (_: Exception) {
            // Clearing the flag after a failure lets a later call try again.
            isShareAnimating = false
        }
    }

    fun cancelShareAnimation() {
        try {
            // The flag is cleared first, so a runnable already queued, or posted again by the end
            // callback, exits at once.
            isShareAnimating = false
            val r = shareAnimationRunnable
            if (r != null) handler.removeCallbacks(r)
            shareAnimatorSet?.cancel()
        } catch (_: Exception) {
        }
    }

    /**
     * Dropping the runnable and animator set means the next share animation builds fresh ones
     * around the share icon current at that time.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelShareAnimation()
        autoHideRunnable?.let { handler.removeCallbacks(it) }
        autoHideRunnable = null
        shareAnimationRunnable = null
        shareAnimatorSet?.removeAllListeners()
        shareAnimatorSet = null
    }

    /**
     * For-you mode ignores every call, and community mode ignores hides. Without init, the shown
     * state is cached globally and applied on the next loop. With init, it waits 500 ms and
     * applies the cached state, which may have been written by another instance. Example:
     * onStopTrackingTouch shows the controls and queues a hide after the default 3000 ms.
     */
    fun updateControlsVisibility(
        isShow: Boolean,
        isShowDelayedAndHide: Boolean = true,
        init: Boolean = false,
        isStartShareAnimation:Boolean=false,
        delayDuration:Long=3000
    ) {
        if(isForyou) return
        //社区模式下不处理隐藏
        if(isCommunity&&!isShow) return

        if (!init) {
            GlobalCacheUtil.getInstance().cacheVideoCoverState = isShow
        }
        mRlProgressLayout.postDelayed({
            val cacheShow = if (init) {
                GlobalCacheUtil.getInstance().cacheVideoCoverState
            } else {
                isShow
            }
            val visibility = if (cacheShow) View.VISIBLE else View.GONE
            mRlProgressLayout.visibility = visibility
            // A null right-side view gets one retry after 200 ms, in case it is set later. The
            // retry reads isCommunity again at that time.
            val target = if (isCommunity) communityRightView else likeCoverLayout
            if (target != null) {
                target.visibility = visibility
            } else {
                mRlProgressLayout.postDelayed({
                    val rightView = if (isCommunity) communityRightView else likeCoverLayout
                    rightView?.visibility = visibility
                }, 200)
            }
            // Full screen follows the shown state only outside community mode, and only when the
            // current activity implements FullScreenListener.
            if(!isCommunity) {
                val activity = ActivityManager.getInstance().currentActivity
                if (activity is FullScreenListener) {
                    activity.setFullScreen(cacheShow)
                }
                if(isStartShareAnimation){
                    startShareAnimation()
                }
            }
            // The previous auto-hide is cancelled so only the latest schedule counts. A new one is
            // queued only when the controls end up shown, auto-hide is requested and the mode is
            // not community.
            autoHideRunnable?.let { handler.removeCallbacks(it) }
            val isAutoHideShow =cacheShow && isShowDelayedAndHide&& !isCommunity
            if (isAutoHideShow) {
                // 到时若未暂停则隐藏控制栏
                autoHideRunnable = Runnable {
                    // When the delay ends, a paused player keeps its controls. Otherwise they are
                    // hidden and the share animation stops.
                    val state = aliyunRenderView?.getStateCode()
                    if (state == ALI_VIDEO_PLAYER_STATUS_PAUSED.code) return@Runnable
                    updateControlsVisibility(false)
                    cancelShareAnimation()
                }
                handler.postDelayed(autoHideRunnable!!, delayDuration)
            }
        }, if (init) 500 else 0)
    }

    /**
     * Targets the community panel in community mode and the like layout otherwise. Does nothing in
     * for-you mode.
     */
    private fun setLikeViewVisible(isShow: Boolean) {
        if(isForyou) return
        val target = if (isCommunity) communityRightView else likeCoverLayout
        target?.visibility = if (isShow) {
            VISIBLE
        } else {
            GONE
        }
    }

    private fun setActivityChromeVisible(isShow: Boolean) {
        if(isForyou) return
        val activity = ActivityManager.getInstance().currentActivity
        if (activity is FullScreenListener) {
            activity.setFullScreen(isShow)
        }
    }

    //缩略图
    private fun setThumbnailVisibility(visibility: Int) {
        // Thumbnails never appear in for-you mode.
        if(isForyou){
            return
        }
        mLLThumbnail.visibility = visibility
    }

    fun setThumbnailTimes(curTime: String?, totalTime: String?) {
        mTvThumCurTime.setText(curTime)
        mTvThumDuration.setText(totalTime)
    }

    /**
     * In this class the loading view is hidden only here. onBuffering shows it.
     */
    override fun onLoopChanged(position: Int) {
        mLoading.setVisibility(GONE)
    }

    /**
     * Logged as prepared. The controller is told the page is focused unless the entity is
     * explicitly locked (unlocked == false), so a null entity or a null flag counts as unlocked.
     * The cover is hidden either way.
     */
    override fun onStateChanged(position: Int) {
        LogUtils.d("ALTAG:ALVideoBaseView", "onPrepared position:$position")
        isPrepared = true
        if (videoEntity?.unlocked != false) {
            aliPlayController?.onPageFocused(position, aliyunRenderView)
        }
        setCoverVisibility(GONE)
    }

    override fun onError(errorInfo: ErrorInfo?) {
        LogUtils.d("ALTAG:ALVideoBaseView", "onError errorInfo:$errorInfo")
        // Both a community view and a community-type entity skip the error UI.
        if (isCommunity || (videoEntity?.isCommunityType ?: false)) return
        showPlayerErrorView()
    }

    /**
     * BufferedPosition goes to the controller with this item's position. CurrentPosition goes to
     * updateProgress, where a missing render view yields duration 0, which it rejects.
     */
    override fun onInfo(position: Int, infoBean: InfoBean?) {
        if (infoBean != null && null != infoBean.code) {
            when (infoBean.code) {
                InfoCode.BufferedPosition -> {
                    val bufferedPosition = infoBean.extraValue
                    aliPlayController?.onPlayerProgress(currentPosition, bufferedPosition)
                }

                InfoCode.CurrentPosition -> {
                    val currentProgress = infoBean.extraValue
                    updateProgress(currentProgress,aliyunRenderView?.getDuration2() ?: 0)
                }

                else -> {}
            }
        }
    }

    override fun onThumbnailStart() {
        LogUtils.d("ALTAG:ALVideoBaseView", "onThumbnailPrepareFail")
    }

    /**
     * COMPLETION hides the cover and, since the enable range includes it, leaves the seek bar
     * enabled.
     */
    override fun onCompletion(position: Int) {
        onPlayerStateChanged(ALI_VIDEO_PLAYER_STATUS_COMPLETION.code)
        LogUtils.d("ALTAG:ALVideoBaseView", "onCompletion position:$position")
    }

    /**
     * Reports the state through onStatus, then shows the cover for any code other than STARTED,
     * PAUSED, PREPARED or COMPLETION, still subject to the range check in setCoverVisibility.
     */
    private fun onPlayerStateChanged(stateCode: Int) {
        onStatus?.invoke(AliVodStatus.fromCode(stateCode))
        setCoverVisibility(
            if (stateCode != ALI_VIDEO_PLAYER_STATUS_STARTED.code
                && stateCode != ALI_VIDEO_PLAYER_STATUS_PAUSED.code
                && stateCode != ALI_VIDEO_PLAYER_STATUS_PREPARED.code
                && stateCode != ALI_VIDEO_PLAYER_STATUS_COMPLETION.code
            ) VISIBLE else GONE
        )
        updateSeekBarEnabled(stateCode)
    }

    /**
     * Receives the render view's state code and pause flag, and updates the pause icon before the
     * cover and seek bar.
     */
    override fun onSeekDone(position: Int, state: Int, isPause: Boolean) {
        LogUtils.d(
            "ALTAG:ALVideoBaseView",
            "onPlayStateChanged position:" + position + " curposition:" + currentPosition + " state: " + state
        )
        updatePauseImage(isPause)
        onPlayerStateChanged(state)
    }

    override fun onBuffering(position: Int) {
        mLoading.setVisibility(VISIBLE)
    }

    override fun onDownloadProgress(position: Int, percent: Int, netSpeed: Float) {
        LogUtils.d(
            "ALTAG:ALVideoBaseView",
            "onLoadingProgress  position:" + position + " percent:" + percent + " netSpeed:" + netSpeed
        )
    }

    /**
     * The first rendering clears any error view that is still showing before onFirstFrame is told.
     */
    override fun onPositionChanged(position: Int, duration: Long) {
        LogUtils.d(
            "ALTAG:ALVideoBaseView",
            "onRenderingStart position:$position duration: $duration"
        )
        hidePlayerErrorView()
        onFirstFrame?.invoke(position, duration)
    }

    override fun onThumbnailGetFail(time: Long, errorMsg: String?) {
        LogUtils.d(
            "ALTAG:ALVideoBaseView",
            "onThumbnailGetFail time:$time errorMsg:$errorMsg"
        )
    }

    override fun onThumbnailEnd() {
        LogUtils.d("ALTAG:ALVideoBaseView", "onThumbnailPrepareSuccess")
    }

    /**
     * The image view is made visible at once, but the bitmap is set in a post. A null bitmap
     * leaves the previous image in place.
     */
    override fun onThumbnailReady(time: Long, bitmapInfo: Bitmap?) {
        LogUtils.d(
            "ALTAG:ALVideoBaseView",
            "onThumbnailGetSuccess time:$time bitmapInfo:$bitmapInfo"
        )
        mImgThumbnail.visibility = VISIBLE
        mImgThumbnail.post {
            if (bitmapInfo != null) {
                mImgThumbnail.setImageBitmap(bitmapInfo)
            }
        }
    }

    /**
     * Runs for both engine and user changes and rewrites both labels each time, bypassing the
     * per-second caching in updateProgress. Example: progress 75500 with max 180000 gives "01:15"
     * and "03:00". The same strings go to the thumbnail, and the subtitle position follows only
     * during a drag.
     */
    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean
    ) {
        val curSecond = progress / 1000
        val totalSecond = seekBar.max / 1000
        val curTime = String.format(
            Locale.CHINA,
            "%02d:%02d",
            curSecond / 60,
            curSecond % 60
        )
        mCurrentTime.text = curTime
        val totalTime = String.format(
            Locale.CHINA,
            "%02d:%02d",
            totalSecond / 60,
            totalSecond % 60
        )
        mTotalTime.text = totalTime
        val curTimeThumb = mCurrentTime.getText().toString()
        val totalTimeThumb = mTotalTime.getText().toString()
        setThumbnailTimes(curTimeThumb, totalTimeThumb)
        if (isTrackingTouch) {
            aliyunRenderView?.setSubtitleProgress(progress.toLong())
        }
    }

    /**
     * The flag is set first so engine progress stops moving the bar. Disallowing intercept keeps a
     * scrolling parent from taking the drag. Controls are shown without auto-hide for the length
     * of the drag.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        isTrackingTouch = true //标记开始拖拽
        this.getParent().requestDisallowInterceptTouchEvent(true)
        val progress: Int = seekBar.getProgress()
        val seconds = progress / 1000
        val minutes = seconds / 60
        val remainingSeconds: Int = seconds % 60
        val time = String.format(Locale.CHINA, "%02d:%02d", minutes, remainingSeconds)
        val totalSeconds = seekBar.getMax() / 1000
        val totalMinutes = totalSeconds / 60
        val totalRemainingSeconds = totalSeconds % 60
        val totalTimeText = String.format(
            Locale.CHINA,
            "%02d:%02d",
            totalMinutes,
            totalRemainingSeconds
        )
        setThumbnailTimes(time, totalTimeText)
        setThumbnailVisibility(VISIBLE)
        updateControlsVisibility(
            isShow = true,
            isShowDelayedAndHide = false,
        )
    }

    /**
     * Tracker forwards the event to its analytics library. The seek is in ms. lastSeekEndTime and
     * lastSeekProgress are set so updateProgress ignores the next 500 ms and any small backward
     * jump below the drop point. The controls are then shown with auto-hide.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        Tracker.onStopTrackingTouch(seekBar)
        this.getParent().requestDisallowInterceptTouchEvent(false)
        val progress = seekBar.getProgress()
        LogUtils.d("ALTAG:ALVideoBaseView", "[onStopTrackingTouch] seekBar.getProgress() " + progress)
        this.aliyunRenderView?.seekTo(seekBar.getProgress().toLong())
        lastSeekEndTime = System.currentTimeMillis()
        isTrackingTouch = false
        lastSeekProgress = progress.toLong()
        this.onDragSeekBar?.invoke(progress / 1000)
        setThumbnailVisibility(GONE)
        updateControlsVisibility(
            isShow = true,
            isShowDelayedAndHide = true
        )
    }

    /**
     * 清除根布局内边距，并设置进度条布局的底部边距
     */
    fun adjustLayoutForForyou() {
        mRlPlayVideoRoot.setPadding(0,0,0,0)
        // 调整进度条布局的底部边距
        val params = mRlProgressLayout.layoutParams
        // The 44 dp bottom margin is applied only when the progress layout sits in a FrameLayout.
        // Other params keep their margins.
        if (params is FrameLayout.LayoutParams) {
            val bottomPadding = ScreenUtil.dpTopPx(44f).toInt()
            params.setMargins(0, 0, 0,bottomPadding)
        }
    }

    /**
     * Sets both views directly, bypassing the cache, full screen and auto-hide in
     * updateControlsVisibility.
     */
    fun setCommunityChromeVisible(visible: Boolean) {
        val vis = if (visible) View.VISIBLE else View.GONE
        mRlProgressLayout.visibility = vis
        communityRightView?.visibility = vis
    }

    fun setCommunityRightView(view: View?) {
        communityRightView = view
    }

    fun setIsCommunity(community: Boolean) {
        isCommunity = community
    }

    fun setIsForyou(isForyou: Boolean) {
        this.isForyou = isForyou
    }

    fun setAliPlayController(controller: PlayerPageController?) {
        aliPlayController = controller
    }

    fun setSeed(speed : Float) {
        aliyunRenderView?.setSpeed(speed)
    }

    companion object {
        /**
         * One interpolator instance shared by all views, used for both axes of the share
         * animation.
         */
        private val overshootInterpolator = OvershootInterpolator(1.5f)
    }
}
