package com.calvatec.app.ai.activity

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.valvazo.playhouse.model.entity.AiMessageConversation
import com.valvazo.playhouse.model.entity.AiPostData
import com.calvatec.app.ai.viewmodel.AiBotMainViewModel
import com.calvatec.app.ai.viewmodel.AiBotSwipeImageViewModel
import com.calvatec.playervideo.lib.AliyunRenderView
import analytics.EventTracker2
import app.ui.AppRouter
import app.ui.FeatureFlags
import org.json.JSONObject
import storage.PreferenceStore
import theme.ThemeColors

/**
 * The AI tab (route "/ai/tab/main"): the swipe cards, the bots' post feed (when the config shows it)
 * and the messages (new-chat sessions with the new swipe, bot conversations without it). Extras:
 * "index" the page shown first (0 feed, 1 swipe, 2 messages), "botId" the card put first, "fromPage".
 */
@Route(path = "/ai/tab/main")
class AiBotMainActivity : Hilt_AiBotMainActivity<AiBotMainViewModel>(AiBotMainViewModel::class) {

    @Autowired(name = "index")
    @JvmField
    var tabIndex: Int = PAGE_SWIPE

    @Autowired
    @JvmField
    var botId: String = ""

    @Autowired
    @JvmField
    var fromPage: String = ""

    /** True until the tab's first load has been asked for. */
    var isFirstVisible: Boolean = true

    private val guideText = mutableStateOf<String?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        AppRouter.inject(this)
        super.onCreate(savedInstanceState)
        viewModel.setPageIndex(tabIndex)
    }

    @Composable
    override fun createContent(vm: AiBotMainViewModel) {
        val pageIndex by vm.pageIndexFlow.collectAsState()
        LaunchedEffect(Unit) {
            aiBotMainScreenEffect(vm, this@AiBotMainActivity)
            isFirstVisible = false
        }
        Box(modifier = Modifier.fillMaxSize().background(ThemeColors.pageBackground())) {
            Column(modifier = Modifier.fillMaxSize()) {
                TabRow(pageIndex, vm)
                Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                    when (pageIndex) {
                        PAGE_FEED -> FeedPage(vm)
                        PAGE_MESSAGE -> MessagePage(vm)
                        else -> ScreenContent(vm, this@AiBotMainActivity)()
                    }
                }
            }
            guideText.value?.let { text ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(ThemeColors.guideMaskColor())
                        .clickable { guideText.value = null },
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = text, color = Color.White, fontSize = 16.sp, modifier = Modifier.padding(30.dp))
                }
            }
        }
    }

    @Composable
    private fun TabRow(pageIndex: Int, vm: AiBotMainViewModel) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 30.dp).height(48.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The feed page is a tab only while the config shows it.
            if (FeatureFlags.isFeedEnabled()) {
                TabTitle("Feed", pageIndex == PAGE_FEED) { selectPage(vm, PAGE_FEED) }
            }
            TabTitle("Swipe", pageIndex == PAGE_SWIPE) { selectPage(vm, PAGE_SWIPE) }
            TabTitle("Messages", pageIndex == PAGE_MESSAGE) { selectPage(vm, PAGE_MESSAGE) }
        }
    }

    @Composable
    private fun TabTitle(title: String, selected: Boolean, onClick: () -> Unit) {
        Text(
            text = title,
            color = if (selected) Color.White else ThemeColors.secondaryTextColor(),
            fontSize = if (selected) 18.sp else 15.sp,
            modifier = Modifier.clickable { onClick() }.padding(horizontal = 12.dp, vertical = 8.dp)
        )
    }

    private fun selectPage(vm: AiBotMainViewModel, index: Int) {
        vm.setPageIndex(index)
        trackPage(
            when (index) {
                PAGE_FEED -> "feed_page"
                PAGE_MESSAGE -> "message_page"
                else -> "swipe_page"
            }
        )
    }

    @Composable
    private fun FeedPage(vm: AiBotMainViewModel) {
        val listState = rememberLazyListState()
        val posts = vm.postsFlow.collectAsState()
        val loading = vm.postsLoadingFlow.collectAsState()
        val seen = remember { mutableStateOf<MutableSet<String>>(LinkedHashSet()) }
        val views = remember { mutableStateMapOf<Int, AliyunRenderView>() }
        val context = LocalContext.current
        // Two players serve the feed: a video post half on screen takes one from the pool.
        val pool = remember { ArrayDeque(listOf(AliyunRenderView(context), AliyunRenderView(context))) }
        LaunchedEffect(listState) { FeedExposureObserver(listState, seen, posts).observe() }
        LaunchedEffect(listState) { observeFeedLoadMore(listState, vm, posts, loading) }
        LaunchedEffect(listState) { observeFeedVideoPlayback(listState, views, pool, posts) }
        DisposableEffect(this) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_PAUSE) views.values.forEach { it.pause2() }
                if (event == Lifecycle.Event.ON_RESUME) views.values.forEach { it.start3() }
            }
            lifecycle.addObserver(observer)
            FeedLifecycleDisposable(this@AiBotMainActivity, observer)
        }
        DisposableEffect(Unit) {
            onDispose {
                views.values.forEach { it.release() }
                pool.forEach { it.release() }
            }
        }
        FeedContent(listState, posts, vm, views)()
    }

    @Composable
    private fun MessagePage(vm: AiBotMainViewModel) {
        val listState = rememberLazyListState()
        val seen = remember { mutableStateOf<MutableSet<String>>(LinkedHashSet()) }
        if (FeatureFlags.isSwipeEnabled) {
            val sessions = vm.sessionsFlow.collectAsState()
            val loading = vm.sessionsLoadingFlow.collectAsState()
            LaunchedEffect(listState) { NewMessageExposureObserver(listState, seen, sessions).observe() }
            LaunchedEffect(listState) { NewMessageLoadMoreObserver(listState, vm, sessions, loading).observe() }
            SessionListContent(listState, sessions, vm, LocalContext.current)()
        } else {
            val conversations = vm.conversationsFlow.collectAsState()
            val loading = vm.conversationsLoadingFlow.collectAsState()
            LaunchedEffect(listState) { MessageExposureObserver(listState, seen, conversations).observe() }
            LaunchedEffect(listState) { MessageLoadMoreObserver(listState, vm, conversations, loading).observe() }
            MessageList(listState, conversations, vm)()
        }
    }

    /**
     * The bots' image swipe is its own page (/ai/bot_list/swipe_image) in this version; the tab
     * opens it with this tab's bot and source.
     */
    @Composable
    fun AiBotSwipeImageScreen(swipeViewModel: AiBotSwipeImageViewModel) {
        LaunchedEffect(swipeViewModel) {
            val args = Bundle()
            args.putString("botId", botId)
            args.putString("fromPage", fromPage)
            AppRouter.navigate("/ai/bot_list/swipe_image", args)
        }
    }

    /** Shows the tab guide once per install; true when it is shown now. */
    fun callTabGuide(model: AiBotMainViewModel): Boolean = showGuideOnce(TAB_GUIDE, "Swipe cards, read posts and find your chats in these tabs")

    /** The swipe guide of the image swipe (the same key as its page uses). */
    fun callSwipeGuide(model: AiBotMainViewModel) {
        if (PreferenceStore.getBoolean(SWIPE_GUIDE, true)) {
            model.swipeImageViewModel.setVisible(true)
        }
    }

    fun callMessageGuide(model: AiBotMainViewModel) {
        showGuideOnce(MESSAGE_GUIDE, "Your chats with the bots are kept under Messages")
    }

    private fun showGuideOnce(key: String, text: String): Boolean {
        if (!PreferenceStore.getBoolean(key, true)) return false
        PreferenceStore.putBoolean(key, false)
        guideText.value = text
        return true
    }

    fun trackPage(page: String) {
        EventTracker2.getTracker().track("ai_page_show", JSONObject().apply {
            put("page", page)
            put("from", fromPage)
        })
    }

    companion object {
        const val PAGE_FEED = 0
        const val PAGE_SWIPE = 1
        const val PAGE_MESSAGE = 2
        private const val TAB_GUIDE = "ai_chat_tab_guide"
        private const val SWIPE_GUIDE = "ai_chat_swipe_new_guide"
        private const val MESSAGE_GUIDE = "ai_chat_message_guide"

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun getConversationList(state: State<*>): List<AiMessageConversation> = state.value as List<AiMessageConversation>

        @JvmStatic
        fun readFeedListCopy(state: State<List<AiPostData>>): List<AiPostData> = state.value

        @JvmStatic
        fun readFeedFlagAlt(state: State<Boolean>): Boolean = state.value

        @JvmStatic
        fun readMessageListAlt(state: State<List<AiMessageConversation>>): List<AiMessageConversation> = state.value

        @JvmStatic
        fun <T> readSwipeListAlt(state: State<List<T>>): List<T> = state.value

        @JvmStatic
        fun readSwipeFlagAlt(state: State<Boolean>): Boolean = state.value

        @JvmStatic
        fun readSwipeLoadingAlt(state: State<Boolean>): Boolean = state.value
    }
}

/** The share of an item's height that lies inside the list's viewport (0 to 1). */
internal fun visibleFractionOf(item: LazyListItemInfo, layoutInfo: LazyListLayoutInfo): Float {
    if (item.size <= 0) return 0f
    val top = maxOf(item.offset, layoutInfo.viewportStartOffset)
    val bottom = minOf(item.offset + item.size, layoutInfo.viewportEndOffset)
    return (bottom - top).coerceAtLeast(0) / item.size.toFloat()
}
