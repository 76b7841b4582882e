/*
 * Shows a drama trailer preview: it asks the view model for the trailer named by the intent's
 * `dramaId`, then fills the page from the result. While loading, the page stays hidden and a
 * loading dialog is shown. `onTrailerLoaded` stores the trailer and runs `loadContent`.
 * `loadContent` builds, in order, the player, the poster grid, the cover banner, the tags, the
 * text fields, the video frame and the image preload. The "my list" button switches between two
 * view-model requests, and their LiveData results flip the stored flag and the icon. The player's
 * first state change later swaps the cover banner for the video.
 */
package com.calvatec.app.preview

import android.graphics.Color
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.source.UrlSource
import com.allen.library.shape.ShapeFrameLayout
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bytedance.applog.tracker.Tracker
import com.valvazo.base.base.BaseMVActivity
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.DateUtils
import com.valvazo.common.util.ScreenUtil
import com.valvazo.playhouse.model.DramaTrailer
import com.valvazo.playhouse.model.entity.EmptyBean
import com.calvatec.app.R
import com.calvatec.app.databinding.ActivityPreviewVideoBinding
import com.calvatec.app.preview.PayGuideDialogListener.ImageTag
import com.calvatec.app.preview.PayGuideDialogListener.PreloadCallback
import com.calvatec.app.util.ClickEventUtil
import com.calvatec.playervideo.lib.AliyunRenderView
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils
import app.player.PlayerEventListener
import loading.LoadingDialogHelper

/**
  * 预览视频页面
  */
@Route(path = "/content/drama/trailer_info")
internal class PreviewVideoActivity : BaseMVActivity<PreviewVideoModel, ActivityPreviewVideoBinding>() {

    /**
     * Created only in `initPlayer`, so it stays null until a trailer has loaded; every use goes
     * through `?.` for that reason.
     */
    private var renderView: AliyunRenderView? = null

    /**
     * Set only by `onTrailerLoaded`; every `init*`/`bind*` method reads from it and so must run
     * after it is set.
     */
    private var trailer: DramaTrailer? = null

    // 预览需要的ID
    @JvmField
    @Autowired
    var dramaId: String? = null

    /**
     * Chooses the bottom tag image and the source label sent with the add-to-list click event.
     */
    @JvmField
    @Autowired(name = "isFromAi")
    var fromAi : Boolean = false

    /**
     * Connects each view-model LiveData to its handler. `previewBean` means an add succeeded,
     * `trailerBean` means a removal succeeded, and `errorMessage` only closes the loading dialog.
     */
    override fun initObservable() {
        viewModel.previewBean.observe(this) { onAddListSuccess(it) }

        viewModel.trailerBean.observe(this) { onRemoveListSuccess(it) }

        viewModel.dramaTrailer.observe(this) { onTrailerLoaded(it) }

        viewModel.errorMessage.observe(this) { onLoadFailed(it) }
    }

    override fun initView() {
        // The intent extras are read directly here, and they overwrite whatever the injected
        // fields held.
        dramaId = intent.getStringExtra("dramaId")
        fromAi = intent.getBooleanExtra("isFromAi", false)

        // The content stays hidden behind the loading dialog until `onTrailerLoaded` shows it.
        // `onTrailerLoaded` and `onLoadFailed` both dismiss the dialog.
        mViewBinding.scrollViewRoot.visibility = View.GONE
        LoadingDialogHelper.get().show(this, resources.getString(R.string.loading_tips))
        viewModel.loadDramaTrailer(dramaId)
        mViewBinding.ivPreviewTag.setBackgroundResource(if (fromAi)
            R.drawable.ic_piazza_preview_bottom_valvazo_ai_tag else R.drawable.icon_preview_bottom_tag)
    }

    override fun onDestroy() {
        super.onDestroy()
        renderView?.release()
    }

    override fun onError(errorInfo: Throwable?) = Unit

    override fun onRestart() {
        super.onRestart()
        // Resumes playback when the user comes back, matching the pause in `onStop`.
        renderView?.start3()
    }

    override fun onStop() {
        super.onStop()
        renderView?.pause2()
    }

    /**
      * 预览添加我的清单
      */
    private fun onAddListClick(view: View) {
        Tracker.onClick(view)
        // Acts as a toggle. If the trailer is already added, `loadTrailerBean` runs, and its
        // result reaches `onRemoveListSuccess`. Otherwise `loadPreviewBean` runs, and its result
        // reaches `onAddListSuccess`. Both calls fall back to `dramaId` when the trailer has no
        // id.
        if (trailer?.isAddedMyList == true) {
            viewModel.loadTrailerBean(trailer?.id ?: dramaId)
        } else {
            viewModel.loadPreviewBean(trailer?.id ?: dramaId)
            // The click event is sent only for adds, and its page label depends on `fromAi`.
            ClickEventUtil.sendClickAddListEvent(dramaId, "0", 0, if(fromAi){"drama_details_page"} else {"new_drama"});
        }
    }

    private fun onAddListSuccess(bean: EmptyBean) {
        // The local flag is updated only after the request succeeds, so the next click picks the
        // correct branch.
        trailer?.isAddedMyList = true
        updateAddListIcon(true)
    }

    private fun onRemoveListSuccess(bean: EmptyBean) {
        trailer?.isAddedMyList = false
        updateAddListIcon(false)
    }

    private fun updateAddListIcon(isAdded: Boolean) {
        val drawableRes = if (isAdded) {
            R.mipmap.icon_my_list_selected
        } else {
            R.mipmap.icon_my_list_normal
        }
        // `setCompoundDrawables` does not measure the drawable, so explicit 20dp square bounds are
        // set first. The drawable goes in the left slot.
        val drawableTop = getDrawable(drawableRes)
        drawableTop?.setBounds(0, 0, ScreenUtil.dpTopPx(this, 20f).toInt(), ScreenUtil.dpTopPx(this, 20f).toInt())
        mViewBinding.tvAddList.setCompoundDrawables(drawableTop, null, null, null)
    }

    private fun initPlayer() {
        renderView = AliyunRenderView(this).apply {
            setStateListener(object : PlayerEventListener {
                override fun onStateChanged(state: Int) {
                    // Every state change posts the same action with a 2-second delay. The action
                    // shows the video in place of the banner and resumes playback only if the
                    // activity is still at least STARTED. This keeps a late callback from
                    // restarting audio in the background.
                    mViewBinding.rootView.postDelayed({
                        if (isDestroyed) return@postDelayed
                        // Errors from the layout switch are swallowed so that the playback resume
                        // below still runs.
                        try {
                            updateVideoVisibility(true)
                        } catch (e: Exception) {
                        }
                        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) renderView?.start3()
                    }, 2000)
                }

                override fun onInfo(state: Int, info: InfoBean?) {
                }

                override fun onPositionChanged(state: Int, position: Long) {
                }

                override fun onCompletion(state: Int) = Unit

                override fun onError(info: ErrorInfo?) {
                    Log.e("PreviewVideo", "onError:${info?.toString()}")
                }

                override fun onSeekDone(state: Int, seekPosition: Int, success: Boolean) = Unit
            })
        }
        // Playback is prepared only when the trailer has a non-empty video URL; without one the
        // banner stays visible.
        val url = trailer?.videoUrl
        if (!url.isNullOrEmpty()) {
            playUrl(url)
        }
    }

    private fun bindContent() {
        mViewBinding.tvPreviewTitle.text = trailer?.title
        mViewBinding.tvPreviewTime.text =
            DateUtils.timeToEnglishStrTime(trailer?.releaseTimeUnixStamp ?: (System.currentTimeMillis() / 1000))
        mViewBinding.tvPreviewEp.text = resources.getString(R.string.ep_tips) + trailer?.episodeTotalCount.toString()
        mViewBinding.etvPreview.setMoreTextStr(resources.getString(R.string.more))
        mViewBinding.etvPreview.setTvClose(mViewBinding.tvPreviewEpClose)
        // Collapses the description to 3 lines. The "more" label expands it, and
        // `tvPreviewEpClose` serves as the collapse control.
        mViewBinding.etvPreview.setCollapsibleText(trailer?.description ?: "", 3)
        val isAdded = trailer?.isAddedMyList ?: false
        updateAddListIcon(isAdded)
        mViewBinding.tvAddList.setOnClickListener(::onAddListClick)
    }

    private fun initBanner() {

        // Banner height is 1.33 × ScreenUtils.getScreenWidth(), truncated. For example, 1080 gives 1436.
        val bannerHeight = (ScreenUtils.getScreenWidth() * 1.33)

        val layoutParams = mViewBinding.flTopLayout.layoutParams
        layoutParams.height = bannerHeight.toInt()
        mViewBinding.flTopLayout.layoutParams = layoutParams

        // The banner always holds exactly one page, the cover URL, or an empty string when the
        // trailer has none.
        val bannerList: List<String> = listOf(trailer?.coverUrl ?: "")

        mViewBinding.banner.setAdapter(BannerViewAdapter(bannerList))
            .isAutoLoop(true)
            .setStartPosition(0)
            .setBannerRound2(BannerUtils.dp2px(0F).toFloat())
            .addBannerLifecycleObserver(this)
            .setIndicator(mViewBinding.indicator, false)
    }

    private fun initGridView() {
        mViewBinding.rvPreviewList.layoutManager = GridLayoutManager(this, 3)
        val list = arrayListOf<String>()
        trailer?.posterUrls?.run { list.addAll(this) }
        // 补齐3的倍数
        val itemSize = trailer?.posterUrls?.size ?: 0
        // Pads the poster list up to a multiple of 3 so the last grid row is full. For example,
        // sizes 1, 2, 3, 4, 5 and 7 get 2, 1, 0, 2, 1 and 2 blank cells. Size 0 gets none.
        val fillZeroSize = when {
            itemSize <= 0 -> {
                0
            }

            itemSize >= 3 -> {
                if (itemSize > 3) {
                    val less = itemSize % 3
                    if (less == 0) {
                        0
                    } else {
                        3 - less
                    }
                } else {
                    0
                }
            }

            else -> {
                3 - itemSize
            }
        }
        for (i in 0 until fillZeroSize) {
            // Blank entries mark the padding cells, and the adapter treats them as having no
            // image.
            list.add("")
        }
        mViewBinding.rvPreviewList.adapter = ImageViewAdapter(list)
        //设置横向或者纵向间距，值替换会当前间距值
        val spacingInPixels = resources.getDimensionPixelSize(R.dimen.dp_5)
        val spanCount = 3
        mViewBinding.rvPreviewList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // 按列均分横向间距，非首行顶部留出间距
                val position = parent.getChildAdapterPosition(view)
                val column = position % spanCount
                // Gives every column the same total horizontal inset. If the spacing were 15 px,
                // columns 0, 1 and 2 would get left/right insets of 0/10, 5/5 and 10/0, each
                // adding up to 10.
                outRect.left = column * spacingInPixels / spanCount
                outRect.right = spacingInPixels - (column + 1) * spacingInPixels / spanCount
                // Only rows after the first get top spacing, so the grid's top edge lines up with
                // its container.
                if (position >= spanCount) {
                    outRect.top = spacingInPixels
                }
            }
        })
    }

    /**
     * 预加载图片
     */
    private fun preloadImages() {
        // Hands only the real poster URLs (not the blank padding) to the preload helper, ahead of
        // the dialog opened from a grid click.
        trailer?.posterUrls?.run { PayGuideDialogListener.preLoadImages(this) }
    }

    private fun initTags() {
        // A missing tag list yields no tag views at all.
        val tags = (trailer?.tag ?: arrayListOf())
        mViewBinding.flexboxPreview.run {
            tags.forEachIndexed { index, s ->
                val tv = TextView(this@PreviewVideoActivity).apply {
                    setText(s, TextView.BufferType.NORMAL)
                    setPadding(
                        ScreenUtil.dpTopPx(this@PreviewVideoActivity, 5f).toInt(),
                        ScreenUtil.dpTopPx(this@PreviewVideoActivity, 5f).toInt(),
                        ScreenUtil.dpTopPx(this@PreviewVideoActivity, 5f).toInt(),
                        ScreenUtil.dpTopPx(this@PreviewVideoActivity, 5f).toInt()
                    )
                    setBackgroundColor(0x1AFFFFFF)
                    textSize = ScreenUtil.dpTopPx(this@PreviewVideoActivity, 4f)
                    setTextColor(Color.WHITE)
                    val layoutParams: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT, // 设置为 WRAP_CONTENT
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT
                    )

                    typeface = ResourcesCompat.getFont(AppUtils.getAppContext(), R.font.syh_medium)
                    includeFontPadding = false
                    // Every third tag (index 2, 5, …) has no right margin; the other tags get a
                    // 5dp gap after them.
                    layoutParams.setMargins(
                        0,
                        0,
                        if ((index + 1) % 3 == 0) {
                            0
                        } else {
                            ScreenUtil.dpTopPx(this@PreviewVideoActivity, 5f).toInt()
                        },
                        0
                    )
                    this.layoutParams = layoutParams
                }
                addView(tv)
            }
        }
    }

    private fun initVideoView() {
        // Video height is 1.5 × ScreenUtils.getScreenWidth(), truncated. For example, 1080 gives 1620.
        val videoHeight = (ScreenUtils.getScreenWidth() * 1.5)

        val layoutParams = mViewBinding.flPreviewVideo.layoutParams
        layoutParams.height = videoHeight.toInt()
        mViewBinding.flPreviewVideo.layoutParams = layoutParams

        // Index 0 places the texture view beneath any overlay children of the frame. It depends on
        // `initPlayer` having run first, as `loadContent` ensures.
        mViewBinding.flPreviewVideo.addView(renderView?.getTextureView(), 0)

        mViewBinding.muteImg.setOnClickListener { view ->
            Tracker.onClick(view)
            // The icon is chosen from the state before the toggle: a muted player shows the play
            // icon and is then unmuted, while an unmuted player shows the mute icon and is then
            // muted.
            mViewBinding.muteImg.setImageResource(
                if (renderView?.isMute == true) R.drawable.icon_preview_play else R.drawable.icon_preview_mute
            )
            renderView?.setMute(renderView?.isMute != true)
        }

    }

    /**
     * The order matters. `initPlayer` must create the player before `initVideoView` attaches its
     * texture view, and everything here reads `trailer`, which the caller sets first.
     */
    private fun loadContent() {
        initPlayer()
        initGridView()
        initBanner()
        initTags()
        bindContent()
        initVideoView()
        preloadImages()
    }

    private fun playUrl(url: String) {
        val urlSource = UrlSource()
        // The source is set and then prepared; playback itself resumes from the delayed state
        // callback in `initPlayer`.
        urlSource.uri = url
        // 设置数据
        renderView?.setDataSource(urlSource)
        // 准备
        renderView?.prepareIfNeeded()
    }

    private fun onLoadFailed(message: String) {
        LoadingDialogHelper.get().dismiss()
    }

    /**
     * The trailer is stored before `loadContent`, because every init step reads the field.
     */
    private fun onTrailerLoaded(trailer: DramaTrailer) {
        this.trailer = trailer
        loadContent()
        mViewBinding.scrollViewRoot.visibility = View.VISIBLE
        LoadingDialogHelper.get().dismiss()
    }

    /**
     * Shows exactly one of the two top frames and rebuilds the constraints from the current
     * layout, so that the title sits directly under the visible one.
     */
    private fun updateVideoVisibility(isShowVideo: Boolean) {
        mViewBinding.flTopLayout.visibility = if (isShowVideo) {
            View.GONE
        } else {
            View.VISIBLE
        }
        mViewBinding.flPreviewVideo.visibility = if (isShowVideo) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val constraintSet = ConstraintSet()
        // Cloning copies all existing constraints, so only the title's top anchor changes when
        // applied.
        constraintSet.clone(mViewBinding.clRoot)

        if (isShowVideo) {
            constraintSet.connect(
                mViewBinding.tvPreviewTitle.id, ConstraintSet.TOP, mViewBinding.flPreviewVideo.id, ConstraintSet.BOTTOM
            )
        } else {
            constraintSet.connect(
                mViewBinding.tvPreviewTitle.id, ConstraintSet.TOP, mViewBinding.flTopLayout.id, ConstraintSet.BOTTOM
            )
        }
        constraintSet.applyTo(mViewBinding.clRoot)
    }

    private inner class ImageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The grid cell's image view and its rounded shape container, which `onBindViewHolder`
         * resizes.
         */
        val imageView: ImageView = itemView.findViewById(R.id.imgPreItem)
        val shapeLayout: ShapeFrameLayout = itemView.findViewById(R.id.sflImgLayout)
        val cornerRadius  = this@PreviewVideoActivity.resources.getDimensionPixelSize(R.dimen.dp_16)
        /**
         * The spacing used in the grid's cell-size calculation.
         */
        val spacing   = this@PreviewVideoActivity.resources.getDimensionPixelSize(R.dimen.dp_10)
    }

    private inner class BannerViewHolder internal constructor(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The single image view of a banner page, looked up once per holder.
         */
        internal val imageView: ImageView

        init {
            imageView = itemView.findViewById(R.id.imgItem)
        }
    }

    private inner class BannerViewAdapter(dataList: List<String>) :
        BannerAdapter<String, BannerViewHolder>(dataList) {
        override fun onBindView(
            holder: BannerViewHolder,
            data: String?,
            position: Int,
            size: Int,
        ) {
            // Loads by position from the adapter's own data rather than from the `data` parameter.
            Glide.with(holder.imageView.context)
                .load(getData(position))
                .into(holder.imageView)
        }

        override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
            return BannerViewHolder(
                LayoutInflater.from(parent?.context)
                    .inflate(R.layout.item_preview_banner, parent, false)
            )
        }
    }

    private inner class ImageViewAdapter(val mImageList: List<String>) :
        RecyclerView.Adapter<ImageViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_preview_image, parent, false)
            return ImageViewHolder(view)
        }

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {

            // Falls back to a new WRAP_CONTENT param only when the container has none; the size is
            // overwritten just below anyway.
            var imageLayoutParams : ViewGroup.LayoutParams? = holder.shapeLayout.layoutParams
            if(imageLayoutParams==null){
                imageLayoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            }
            // Square cell side, with four spacings taken off before dividing by 3. With ScreenUtils.getScreenWidth() =
            // 1080 and spacing 30 px, the side is (1080 - 120) / 3 = 320; integer division drops
            // any remainder.
            val height = (ScreenUtils.getScreenWidth() - 4 * holder.spacing)  / 3
            imageLayoutParams.apply {
               this.height = height
                width = height
            }
            holder.shapeLayout.layoutParams = imageLayoutParams

            // Resets to the default image first, so a recycled holder does not show the previous
            // poster while Glide loads.
            holder.imageView.setImageResource(R.drawable.ic_video_default)
            // Only real posters carry an `ImageTag`. Padding cells get a null tag, so the attach
            // hook and the click handler both skip them.
            if (!TextUtils.isEmpty(mImageList[position])) {
                holder.imageView.tag = ImageTag(position, mImageList[position])
            } else {
                holder.imageView.tag = null
            }
            Glide.with(holder.itemView.context).load(mImageList[position])
                .transform(
                    CenterCrop(),
                    RoundedCorners(ScreenUtil.dpTopPx(20f).toInt())
                )
                .error(R.drawable.ic_video_default)
                .into(holder.imageView)

            // `position` is captured at bind time. The click opens the pay-guide dialog for that
            // poster and does nothing on blank cells.
            holder.imageView.setOnClickListener { view ->
                Tracker.onClick(view)
                if (!TextUtils.isEmpty(mImageList[position])) PayGuideDialogListener.create(
                    this@PreviewVideoActivity, ImageTag(
                        position, mImageList[position]
                    )
                ).show()
            }
        }

        /**
         * Binding happens before attach, so the tag set in `onBindViewHolder` is already in place
         * here. The preload callback is then tied to this view through the tag's key.
         */
        override fun onViewAttachedToWindow(holder: ImageViewHolder) {
            super.onViewAttachedToWindow(holder)
            val tag = holder.imageView.tag
            if (tag is ImageTag) {
                PreloadCallback.attach(tag.key(), holder.imageView)
            }
        }

        override fun getItemCount(): Int {
            return mImageList.size
        }
    }

}
