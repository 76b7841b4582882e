/*
 * Hosts a short-video fragment that plays community videos, either one video fetched by id or a
 * list taken from the shared community feed. initView injects the route parameters, then reuses
 * the fragment found by tag or adds a new one, binds its callbacks, and picks a mode. In
 * standalone mode one network request is mapped into a single entity. Otherwise the shared store
 * is initialized, loaded if it is empty, and observed while the fragment's view is resumed. The
 * first snapshot fills the list, and later ones only append items the fragment does not already
 * hold.
 */
package com.calvatec.app.community.view.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.community.CommunityEventTracker
import app.community.VideoEntityMapper
import app.ui.AppRouter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ConvertUtils
import com.gyf.immersionbar.ImmersionBar
import com.valvazo.base.R as BaseR
import com.valvazo.base.base.BaseKTSimpleActivity
import com.valvazo.playhouse.data.community.repository.CommunityLocalRepository
import com.valvazo.playhouse.model.entity.CommunityVideoGetData
import com.valvazo.playhouse.model.entity.PageDictionary
import com.calvatec.app.R
import com.calvatec.app.community.data.CommunitySharedFeedStore
import com.calvatec.app.community.model.CommunityFeedItem
import com.calvatec.app.databinding.ActivityCommunityVideoPlayBinding
import com.calvatec.app.shortvideo.ShortVideoFragment
import com.calvatec.app.util.RequestWrapApi
import com.galrabex.androidktx.core.expandClickArea
import kotlinx.coroutines.launch

/**
 * The Autowired fields below hold nothing from the route until AppRouter.inject runs at the start
 * of initView.
 */
@Route(path = "/community/video_play")
/**
 * 社区短视播放页：短视 [ShortVideoFragment] 宿主，展示共享视频流（[CommunitySharedFeedStore]）。
 */
class CommunityVideoPlayActivity : BaseKTSimpleActivity<ActivityCommunityVideoPlayBinding>() {
    /** [ShortVideoFragment] 的 fragment tag */
    private val fragmentTag: String = "Community"

    @JvmField
    @Autowired(name = "videoId")
    var videoId: String? = null

    @JvmField
    @Autowired(name = "videoSource")
    var videoSource: String? = null

    @JvmField
    @Autowired(name = "fromName")
    var fromName: String? = "community"

    /**
     * -1 means no position was passed, and together with a non-empty videoId it selects standalone
     * mode.
     */
    @JvmField
    @Autowired(name = "videoPosition")
    var videoPosition: Int = -1

    /**
     * Stays null until initView runs, so the help button and callbacks read it through safe calls.
     */
    private var videoFragment: ShortVideoFragment? = null
    private val requestApi = RequestWrapApi()

    override fun getLayoutId() = R.layout.activity_community_video_play

    override fun initView() {
        // Must run before any read of videoId, fromName or videoPosition below.
        AppRouter.inject(this)
        getBinding().ivBack.expandClickArea(ConvertUtils.dp2px(10f))
        getBinding().ivBack.setOnClickListener {
            finish()
        }
        getBinding().ivCommunityHelp.expandClickArea(ConvertUtils.dp2px(10f))
        getBinding().ivCommunityHelp.setOnClickListener {
            // If no fragment or current video is available, the feedback page gets an empty
            // string.
            val videoId = videoFragment?.getCurrentVideoId()
            AppRouter.navigate(
                "/user/feedback",
                "community_video_id",
                videoId.orEmpty(),
            )
        }

        // Looking up by tag first reuses a fragment the fragment manager already holds, such as a
        // restored one, instead of adding a second copy.
        var shortVideoFragment = supportFragmentManager.findFragmentByTag(fragmentTag) as? ShortVideoFragment
        if (shortVideoFragment == null || !shortVideoFragment.isAdded) {
            shortVideoFragment = ShortVideoFragment.newInstance(
                origin = "Community",
                sid = videoId.orEmpty(),
                detailData = "",
                targetIndex = 0,
                fromName = fromName.orEmpty(),
            )
            addFragment(shortVideoFragment)
            // commitNow attaches the fragment right away, so the callbacks and data set up next
            // reach a fragment that is already added.
            supportFragmentManager.beginTransaction()
                .add(R.id.flCommunityPlay, shortVideoFragment, fragmentTag)
                .commitNow()
        }
        videoFragment = shortVideoFragment
        shortVideoFragment.setEntrySource("card_click")

        bindFragmentCallbacks()

        // Standalone mode returns early, so the shared store is never initialized or observed on
        // this path.
        if (isStandaloneMode()) {
            shortVideoFragment.setOnRetryCallback { }
            // The non-null assertion relies on isStandaloneMode having just checked that videoId
            // is non-empty.
            fetchStandaloneVideo(shortVideoFragment, videoId!!)
            return
        }

        CommunitySharedFeedStore.init(CommunityLocalRepository.getInstance(applicationContext))

        seedDataAndObserveStore(shortVideoFragment)
    }

    override fun onError(errorInfo: Throwable?) {
    }

    override fun getPageName() = PageDictionary.DRAMA_PLAY.value

    override fun setImmersionBar() {
        ImmersionBar.with(this).reset().statusBarDarkFont(false, 1.0f).transparentStatusBar()
            .navigationBarColor(BaseR.color.black, 0.9f).init()
    }

    /** 带 [videoId] 且未指定 [videoPosition] 时单独拉取该视频 */
    private fun isStandaloneMode(): Boolean {
        val id = videoId
        return !id.isNullOrEmpty() && videoPosition == -1
    }

    private fun fetchStandaloneVideo(fragment: ShortVideoFragment, id: String) {
        requestApi.postCommon(
            viewModelScope = lifecycleScope,
            url = "v1/community/videos/get",
            clazz = CommunityVideoGetData::class.java,
            isShowLoad = false,
            params = mutableMapOf("id" to id),
            onSuccess = { data: CommunityVideoGetData ->
                val video = data.video ?: return@postCommon
                lifecycleScope.launch {
                    val repo = CommunityLocalRepository.getInstance(applicationContext)
                    // The liked state comes from the local repository, not from the response.
                    val isLiked = repo.isLiked(video.id.orEmpty())
                    // A missing fakeLikeCount becomes a like count of 0, and no cached URL or like
                    // text is given.
                    val item = CommunityFeedItem(
                        video.id.orEmpty(),
                        video.coverUrl,
                        null,
                        video.videoUrl,
                        null,
                        video.title,
                        video.description,
                        video.tags,
                        authorName = video.authorName,
                        likeCount = (video.fakeLikeCount ?: 0).toLong(),
                        likeCountText = null,
                        source = CommunityFeedItem.Source.REMOTE,
                        rangeDesc = null,
                        isLiked = isLiked,
                        listedAtUnixMilli = video.listedAtUnixstamp,
                    )
                    // If the mapper yields null, nothing is shown and the fragment stays empty.
                    val entity = VideoEntityMapper.fromFeedItem(item, 0) ?: return@launch
                    fragment.setupVideos(mutableListOf(entity), 0)
                }
            }
        )
    }

    private fun bindFragmentCallbacks() {
        videoFragment?.setOnUnlockCallback { }

        // Dismissing sets the tracker's entry source before closing the page.
        videoFragment?.setOnDismissCallback {
            CommunityEventTracker.setEntrySource(
                "trigger_video_exposure_client",
                "trigger_video_exposure_client"
            )
            finish()
        }
    }

    /** 订阅共享流：首屏为空时用快照初始化，之后只追加尚未展示的条目。 */
    private fun seedDataAndObserveStore(fragment: ShortVideoFragment) {
        fragment.setOnRetryCallback {
            // In feed mode, retry re-requests the shared feed instead of a single video.
            CommunitySharedFeedStore.refresh()
        }
        // 首次进入：共享流为空时触发加载
        if (CommunitySharedFeedStore.currentItems().isEmpty()) {
            CommunitySharedFeedStore.load()
        }
        // A null owner means the fragment view is gone, and each new view owner starts its own
        // collection.
        fragment.viewLifecycleOwnerLiveData.observe(this) { owner ->
            if (owner == null) return@observe
            owner.lifecycleScope.launch {
                // Collection restarts on every return to RESUMED, and each snapshot is compared
                // against the ids the fragment holds at that moment.
                owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    CommunitySharedFeedStore.itemsFlow().collect { snapshot ->
                        val existingIds = fragment.collectEntityIds()
                        // Empty snapshots are skipped, and only the first non-empty one seeds the
                        // whole list.
                        if (existingIds.isEmpty()) {
                            if (snapshot.isNotEmpty()) {
                                showSnapshotAt(fragment, snapshot)
                            }
                        } else {
                            // Example: the fragment holds a and b, and the snapshot is a, b, c, d,
                            // so only c and d are appended. Ids that are dropped from the snapshot
                            // stay in the fragment.
                            val idSet = existingIds.toHashSet()
                            val newItems = ArrayList<CommunityFeedItem>()
                            for (item in snapshot) {
                                if (item.id !in idSet) newItems.add(item)
                            }
                            if (newItems.isNotEmpty()) {
                                fragment.submitVideosIfReady(VideoEntityMapper.fromFeedItems(newItems))
                            }
                        }
                    }
                }
            }
        }
    }

    /** 用共享流当前快照定位 [videoPosition]，位置无效或不匹配时按 [videoId] 查找。 */
    private fun showSnapshotAt(fragment: ShortVideoFragment, snapshot: List<CommunityFeedItem>) {
        val seeds = VideoEntityMapper.fromFeedItems(snapshot)
        if (seeds.isEmpty()) return
        val size = seeds.size
        // Example: with videoPosition 2, five seeds, and seeds[2] matching videoId, playback
        // starts at 2. If the position is 7 or the ids differ, the index of videoId is used
        // instead, and a missing id gives -1, which is raised to 0.
        val startIndex = when {
            videoPosition in 0 until size && (videoId.isNullOrEmpty() || seeds[videoPosition].id == videoId) -> videoPosition
            else -> seeds.indexOfFirst { it.id == videoId }.coerceAtLeast(0)
        }
        fragment.setupVideos(videos = seeds.toMutableList(), initialIndex = startIndex)
    }

    companion object
}
