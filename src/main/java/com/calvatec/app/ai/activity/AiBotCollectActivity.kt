/*
 * Shows a bot's collected posts as a three-column grid of thumbnails, loaded from the view model
 * page by page. onCreate reads botId and botName from the launching intent, and createContent
 * hands the view model to AiBotCollectView, which collects the load status, the post list and the
 * loading-more flag as Compose state. One load runs when the screen is first composed, and a
 * scroll observer asks for the next page once the grid nears its end. Tapping a tile routes to a
 * video player or an image viewer; the empty state offers a jump to the feed, which finishes open
 * chat screens first and this activity half a second later.
 */
package com.calvatec.app.ai.activity

import android.app.Activity
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import coil.compose.AsyncImage
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.valvazo.base.base.BaseComposeActivity
import com.valvazo.common.util.ActivityManager
import com.calvatec.app.R
import com.calvatec.app.ai.viewmodel.AiBotCollectViewModel
import app.titlebar.container.ContentContainer
import app.aibot.ui.getBackgroundImageUrl
import app.textfield.AiMessageEmpty
import app.ui.AppRouter
import titlebar.ActionWrap
import titlebar.CommonTitleBar
import titlebar.TitleBarAction
import titlebar.TitleBarColors
import titlebar.TitleBarState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Route(path = "/ai/bot_collect")
class AiBotCollectActivity:
    BaseComposeActivity<AiBotCollectViewModel>(AiBotCollectViewModel::class) {

    /**
     * Passed unchanged, possibly null, to every loadRelatedPosts call; onCreate overwrites it with
     * the intent's "botId" extra.
     */
    @Autowired
    @JvmField
    var botId: String? = null

    /**
     * Shown as the title bar's middle title; null when the intent carries no "botName" extra.
     */
    @Autowired
    @JvmField
    var botName: String? = null

    @Composable
    override fun createContent(vm: AiBotCollectViewModel) {
        AiBotCollectView(vm=vm)
    }

    @Composable
    fun AiBotCollectView(vm: AiBotCollectViewModel) {
        val status by vm.status.collectAsState()
        // Read through its State delegate, so the scroll collector below sees the current list
        // size each time it checks, not the size from when the effect started.
        val list by vm.posts.collectAsState()
        val lazyListState = rememberLazyGridState()
        val isLoadingMore by vm.loadingMore.collectAsState()
        val context = LocalContext.current
        // Keyed on the remembered grid state, so the collector starts once and keeps running
        // across recompositions instead of restarting with each new list.
        LaunchedEffect(lazyListState) {
            // The flow emits only when the last visible index changes, so one scroll position
            // triggers at most one check.
            snapshotFlow {
                // 获取屏幕上最后一个可见Item的索引。
                lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
            }.collect { index ->
                //监听加载下一份
                if (index != null && index >= (list.size - 3)) {
                    // Paging only starts once more than 45 posts are loaded. For example, with 48
                    // posts the check fires when the last visible index reaches 45 (48 - 3). With
                    // 45 or fewer posts no further page is requested. Setting the flag before the
                    // call stops later index changes from starting a second request while one is
                    // pending.
                    if (!isLoadingMore && list.size>45) {
                        vm.setLoadingMore(true)
                        vm.loadRelatedPosts(
                            botId,
                            isLoadMore = true
                        )
                    }
                }
            }
        }
        // Runs once when the view enters composition and performs the first, non-load-more fetch;
        // the retry button below repeats the same call.
        LaunchedEffect(Unit) {
            //加载数据
            vm.loadRelatedPosts(botId,false,true)
        }
        Surface(modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
        ) {
            Column(
                modifier = Modifier.background(Color.White).padding(horizontal = 15.dp).fillMaxSize(),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                // The back arrow only finishes this activity; no result is returned.
                CommonTitleBar(
                    TitleBarState(
                        middleTitle = botName,
                        backIcon = R.drawable.ic_back_arrow,
                        titleBarColors = TitleBarColors(
                            backgroundColor = Color.White,
                            titleColor = Color.Black,
                            rightTextColor = Color.Black
                        ),
                        actionWrap = ActionWrap(backAction = TitleBarAction.ClickableAction().apply {
                            onClick = {
                                finish()
                            }
                        })
                    )
                )
                // ContentContainer chooses between the status screens and the content lambda from
                // status. The action button reloads with the initial arguments rather than the
                // load-more ones.
                ContentContainer(
                    status = status,
                    modifier = Modifier.fillMaxSize(),
                    emptyIcon = R.drawable.ic_feedback_no_data,
                    errorText = R.string.inbox_empty_tip,
                    actionButtonClick = {
                        vm.loadRelatedPosts(botId,false,true)
                    }

                ) {
                    // An empty list shows a prompt whose button leaves for the feed through
                    // goToFeed instead of retrying.
                    if (list.isEmpty()){
                        AiMessageEmpty(
                            R.drawable.ic_ai_tab_mai_empty_bg,
                            context.getString(R.string.go_to_feed_tip),
                            context.getString(R.string.go_tip),
                            R.drawable.ic_ai_bot_empty_bt_bg,
                            onClick = {
                                goToFeed()
                            }
                        )
                    }else{
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(3),
                            state = lazyListState,
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.spacedBy(6.dp),
                            horizontalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            // The index is ignored. Each tile remembers its own interaction
                            // source, and indication = null turns off the press ripple.
                            itemsIndexed(list) { _, item ->
                                val interactionSource = remember { MutableInteractionSource() }
                                val imageUrl = getBackgroundImageUrl(item)
                                Box(
                                    modifier = Modifier
                                        .clickable(
                                            interactionSource = interactionSource,
                                            indication = null
                                        ) {
                                            // Video tiles open the player with the video URL, or
                                            // an empty string when it is null, plus the mini bot's
                                            // id, which may be null. The flags hide chat and show
                                            // the download option.
                                            if (item.isVideo) {
                                                val bundle = Bundle().apply {
                                                    putString("url", item.videoUrl?:"")
                                                    putString("botId", item.botMini?.id)
                                                    putBoolean("isShowChat", false)
                                                    putBoolean("isShowDownload", true)
                                                }
                                                AppRouter.navigate("/ai/bot_player", bundle)
                                            }else {
                                                // Non-video tiles open the image viewer with the
                                                // same URL that the thumbnail below loads.
                                                val bundle = Bundle().apply {
                                                    putString("url", imageUrl)
                                                }
                                                AppRouter.navigate("/ai/bot_collect/image", bundle)
                                            }
                                        }
                                        .aspectRatio(0.5625095f),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    // FillBounds stretches the image to the tile's fixed aspect
                                    // ratio without cropping. The placeholder and error states
                                    // both show the default picture.
                                    AsyncImage(
                                        model = imageUrl,
                                        contentDescription = null,
                                        modifier = Modifier.fillMaxSize(),
                                        placeholder = painterResource(R.drawable.ic_picture_default),
                                        error = painterResource(R.drawable.ic_picture_default),
                                        contentScale = ContentScale.FillBounds,
                                    )
                                    // A 50 dp play badge is centred over video thumbnails so they
                                    // can be told apart from images.
                                    if (item.isVideo){
                                        Image(
                                            painter = painterResource(com.obrovan.library.R.drawable.ic_item_video_paly_tag),
                                            contentDescription = null,
                                            modifier = Modifier
                                                .align(Alignment.Center)
                                                .size(50.dp)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Finishes every AiBotMainActivity and AiChatActivity on the shared activity stack. It gathers
     * them during forEach and removes them from the stack only after the loop, so the stack is not
     * changed while it is being iterated. Any exception is swallowed, and pages not reached before
     * the error stay open.
     */
    private fun closeChatPages() {
        try {
            ActivityManager.getInstance()?.let { activityManager ->
                val stack = activityManager.getActivityStack()
                val chatPages = mutableListOf<Activity>()
                stack.forEach { activity ->
                    if (activity is AiBotMainActivity || activity is AiChatActivity) {
                        chatPages.add(activity)
                        activity.finish()
                    }
                }
                stack.removeAll(chatPages)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * The order matters: chat pages are closed first, then the main tab opens at index 0, and this
     * activity finishes last.
     */
    private fun goToFeed() {
        // 销毁对应页面
        closeChatPages()
        // 跳转到feed 页面
        val bundle = Bundle().apply {
            putInt("index", 0)
        }
        AppRouter.navigate("/ai/tab/main", bundle)
        // The finish runs 500 ms after the navigation call. Because it is launched in
        // lifecycleScope, it is cancelled if this activity is destroyed before the delay ends.
        lifecycleScope.launch {
            delay(500)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read after super.onCreate, these extras replace whatever injection set. A missing extra
        // leaves the field null.
        botId = intent?.getStringExtra("botId")
        botName = intent?.getStringExtra("botName")
    }
}
