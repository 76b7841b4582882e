/*
 * Shows an inbox screen with two swipeable pages, offers and feedback, under a tab title bar, all
 * driven by InboxViewModel's state flows. The tab bar and the pager both write the selected page
 * into vm.tabIndex. Each side follows that flow back and checks for a difference first, so the two
 * do not loop. On resume the activity re-reads the notification prompt and unread state, and a
 * bottom prompt asking to enable notifications is laid over the screen while they are off. Each
 * list loads its first page when composed and requests more as the last visible row nears the end
 * of its items.
 */
package com.calvatec.app.inbox

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.alibaba.android.arouter.facade.annotation.Route
import com.valvazo.base.base.BaseComposeActivity
import com.valvazo.common.util.AppUtils
import com.calvatec.app.R
import app.aibot.ui.FeedbackItemView
import app.aibot.ui.OfferItemView
import app.notification.popup.NotificationPrompt
import app.titlebar.container.ContentContainer
import app.ui.AppRouter
import titlebar.TabTitleBar
import kotlinx.coroutines.flow.distinctUntilChanged

@Route(path = "/user/inbox")
class InboxActivity : BaseComposeActivity<InboxViewModel>(InboxViewModel::class) {

    /**
     * Page to start on, taken from the intent's "index" extra and 0 when absent;
     * rememberPagerState reads it only on first composition, as the pager's initial page.
     */
    @JvmField
    var selectedIndex: Int = 0

    @Composable
    override fun createContent(vm: InboxViewModel) {
        InboxUI(vm = vm)
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        selectedIndex = intent.getIntExtra("index", 0)
        // Pushes the intent index into the view model so tabIndex agrees with the pager's initial
        // page.
        viewModel.selectTab(selectedIndex)
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen returns to the foreground, for example after the system
        // notification settings opened by the prompt, so the prompt and unread state are refreshed
        // from the view model.
        viewModel.dismissPrompt()
        viewModel.refreshPromptState()
        viewModel.refreshUnread()
    }

    @Composable
    fun InboxUI(vm: InboxViewModel) {
        val context = LocalContext.current
        // Each collectAsState subscription recomposes InboxUI when its flow emits;
        // showNotification drives the dot on the right-hand tab.
        val tabIndex by vm.tabIndex.collectAsState()
        val promptEnabled by vm.promptEnabled.collectAsState()
        val showNotification by vm.showNotification.collectAsState()
        val notificationEnabled by vm.notificationEnabled.collectAsState()
        val showPrompt by vm.showPrompt.collectAsState()

        Surface(
            modifier = Modifier.fillMaxSize(),
            color = Color.Black
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    // Labels in page order: index 0 is offers and index 1 is feedback, matching
                    // the pages in ViewPagerContent.
                    val tabs = listOf(
                        context.getString(R.string.offrs_tip),
                        context.getString(R.string.feedback)
                    )
                    TabTitleBar(
                        modifier = Modifier.fillMaxWidth(),
                        tabs = tabs,
                        selectedIndex = tabIndex,
                        showRightDot = showNotification,
                        backIcon = R.drawable.ic_back_arrow,
                        onTabChange = { index ->
                            if (tabIndex != index) {
                                // Only an actual change is forwarded; ViewPagerContent sees the
                                // new tabIndex and animates the pager to it.
                                vm.selectTab(index)
                            }
                        },
                        onBackClick = {
                            finish()
                        }
                    )

                    ViewPagerContent(vm)
                }

                // Ask to turn on notifications while they are off
                if (!notificationEnabled && showPrompt) {
                    val promptTitle = context.getString(R.string.inbox_notification_tip)
                    val promptText = context.getString(R.string.inbox_notification_turn_on_tip)
                    // The button sends the user to the system notification settings, and onResume
                    // re-reads the state when they come back.
                    NotificationPrompt(
                        message = promptTitle,
                        buttonText = promptText,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter),
                        onClick = {
                            AppUtils.jumpSystemSetNotification(this@InboxActivity)
                        },
                        onClose = {
                            vm.updateNotificationPrompt(promptEnabled = false)
                        }
                    )
                }
            }
        }
    }

    @Composable
    fun ViewPagerContent(vm: InboxViewModel) {
        val tabIndex by vm.tabIndex.collectAsState()
        // Starts at selectedIndex rather than tabIndex; pageCount always returns 2, one page per
        // tab.
        val pagerState = rememberPagerState(initialPage = selectedIndex, pageCount = { 2 })
        // Tab to pager: when tabIndex goes from 0 to 1 by a tab tap while page 0 is showing, the
        // pager animates to page 1. The check skips scrolling when the change came from a swipe,
        // where currentPage already equals the new index.
        LaunchedEffect(tabIndex) {
            if (tabIndex != pagerState.currentPage) {
               pagerState.animateScrollToPage(vm.tabIndex.value)
            }
        }

        // Pager to tab: currentPage is observed as a flow. distinctUntilChanged drops repeated
        // pages, and the tabIndex check skips pages the view model already holds, so the scroll
        // started above does not call selectTab again.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }
               .distinctUntilChanged()
               .collect { page ->
                   if (page != vm.tabIndex.value) {
                       vm.selectTab(page)
                   }
               }
        }
        // beyondViewportPageCount = 1 keeps the other page composed, so both lists stay alive.
        // snapPositionalThreshold 0.3f lets a drag past 30% of a page settle on the next page.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 1,
            flingBehavior = PagerDefaults.flingBehavior(
                state = pagerState,
                snapPositionalThreshold = 0.3f
            )
        ) { page ->
            when (page) {
                0 -> {
                    OffersList(vm)
                }
                1 -> {
                    FeedbackList(vm)
                }
            }
        }
    }

    @Composable
    fun OffersList(
        vm: InboxViewModel,
        modifier: Modifier = Modifier
    ) {
        val uiStatus by vm.listStatus.collectAsState()
        val offerItems by vm.notifications.collectAsState()
        val lazyListState = androidx.compose.foundation.lazy.rememberLazyListState()
        // The first load, passing false, runs when the list enters composition, which includes
        // being composed off screen as the neighbouring page.
        LaunchedEffect(Unit) {
            vm.loadNotifications(false)
        }

        // Paging trigger: every change in the visible rows is checked. When the last visible index
        // reaches size - 2, for example index 18 of 20 items, the next page is requested with
        // true. This can fire on every layout change near the end, not once per page.
        LaunchedEffect(lazyListState) {
            snapshotFlow {
                lazyListState.layoutInfo.visibleItemsInfo
            }.collect { visibleItems ->
                if (visibleItems.isNotEmpty()) {
                    val lastItem = visibleItems.last()
                    if (lastItem.index >= offerItems.size - 2) {
                       vm.loadNotifications(true)
                    }
                }
            }
        }

        // ContentContainer picks what to show from uiStatus; its action button calls the initial
        // load again.
        ContentContainer(
            status = uiStatus,
            modifier = modifier.fillMaxSize(),
            emptyIcon = R.drawable.ic_no_inbox,
            emptyText = R.string.inbox_empty_tip,
            actionButtonClick = {
                vm.loadNotifications(false)
            }
        ) {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = lazyListState
                ) {
                    // Keys use the id's hashCode, or the row position when id is null; LazyColumn
                    // needs them unique across the list.
                    items(offerItems.size,
                        key = {
                            (offerItems[it].id?.hashCode() ?: it)
                        }
                    ) { index ->
                        val item = offerItems[index]
                        val coverImage = item.coverImageUrl
                        val title = item.title
                        val payloadType = item.payloadType
                        // Label and link both come from button1; if button1 or its inner button is
                        // null, the label is null and the click passes a null scheme to
                        // AppRouter.openScheme.
                        val buttonText = item.button1?.button?.title
                        val content = item.content
                        OfferItemView(
                            label = buttonText,
                            imageUrl = coverImage,
                            badge = payloadType,
                            title = title,
                            subtitle = content
                        ) {
                            val jumpScheme = item.button1?.button?.jumpScheme
                            AppRouter.openScheme(jumpScheme)
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun FeedbackList(
        vm: InboxViewModel,
        modifier: Modifier = Modifier
    ) {
        // Same layout as OffersList, but backed by feedbackStatus and feedbackItems, with
        // requestFeedback in place of loadNotifications.
        val uiStatus by vm.feedbackStatus.collectAsState()
        val feedbackItems by vm.feedbackItems.collectAsState()
        val lazyListState = androidx.compose.foundation.lazy.rememberLazyListState()

        val context = LocalContext.current
        LaunchedEffect(Unit) {
            // initial load
            vm.requestFeedback()
        }

        LaunchedEffect(lazyListState) {
            snapshotFlow {
                lazyListState.layoutInfo.visibleItemsInfo
            }
                .collect { visibleItems ->
                    if (visibleItems.isNotEmpty()) {
                        val lastItem = visibleItems.last()
                        // Same near-end rule as the offers list: a last visible index at or past
                        // size - 2 asks for the next page.
                        if (lastItem.index >= feedbackItems.size - 2) {
                            vm.requestFeedback(true)
                        }
                    }
                }
        }

        // Unlike the offers list, no actionButtonClick is passed here.
        ContentContainer(
            status = uiStatus,
            modifier = modifier.fillMaxSize(),
            emptyIcon = R.drawable.ic_feedback_no_data,
            emptyText = R.string.inbox_empty_tip
        ) {
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = lazyListState
                ) {
                    items(feedbackItems.size, key = { index ->
                        feedbackItems[index].id?.hashCode() ?: index
                    }) { index ->
                        val question = context.getString(R.string.question_tip)
                        val content = feedbackItems[index].suggestion
                        val replyTip = context.getString(R.string.feedback_tip)
                        // A reply is shown only when the latest reply's role is the admin role
                        // string; any other role, or no reply, leaves desc2 null.
                        val isAdminReply = feedbackItems[index].latestReply?.replyRole == "FEEDBACK_REPLY_ROLE_ADMIN"
                        val reply = if (isAdminReply) {
                            feedbackItems[index].latestReply?.reply
                        } else {
                            null
                        }
                        FeedbackItemView(
                            title = question,
                            subTitle = content,
                            desc1 = replyTip,
                            desc2 = reply,
                            0
                        ) {
                            // The detail screen gets the feedback id and a 1-based position, so
                            // the third row (index 2) sends index 3.
                            val bundle = android.os.Bundle().apply {
                                putString("feedback_id", feedbackItems[index].id)
                                putInt("index", index + 1)
                            }

                            AppRouter.navigate(
                                "/user/inbox/feedback_detail",
                                bundle
                            )
                        }
                    }
                }
            }
        }
    }
}
