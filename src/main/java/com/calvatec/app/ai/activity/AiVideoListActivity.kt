/*
 * Shows a scrollable list of dramas from the view model, each as a row with a cover, title, tag
 * chips and description. Taps open playback, trailer info or a preorder page, and click and
 * exposure events are reported along the way. AiVideoListContent collects the view model's status,
 * list and loading states. It starts the first load, asks for another page when the user scrolls
 * near the end, and renders one AiVideoItem per drama. Exposure is reported each time an item
 * composes, and again for the visible rows whenever the screen resumes. Taps go through
 * onAiVideoItemClick, which for trailers waits on an eligibility callback before
 * routeTrailerOrPreorder picks the destination.
 */
package com.calvatec.app.ai.activity

import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import coil.compose.AsyncImage
import com.alibaba.android.arouter.facade.annotation.Route
import com.obrovan.library.titlebar.compose.container.UIStatus
import com.valvazo.base.base.BaseComposeActivity
import com.valvazo.playhouse.model.entity.Dramas
import com.calvatec.app.R
import com.calvatec.app.ai.viewmodel.AiVideoListViewModel
import com.calvatec.app.util.ClickEventUtil
import app.titlebar.container.ContentContainer
import preorder.PreorderEligibilityChecker
import app.ui.AppRouter
import theme.ThemeColors
import titlebar.ActionWrap
import titlebar.CommonTitleIconBar
import titlebar.TitleBarAction
import titlebar.TitleBarColors
import titlebar.TitleBarState
import analytics.EventTracker2 as EventTracker
import app.player.PlayNextTracker
import org.json.JSONObject

/**
 * Registered under this router path so other screens can open it by path, and the base class
 * provides the AiVideoListViewModel instance passed to createContent.
 */
@Route(path = "/community/ai/video_list")
class AiVideoListActivity :
    BaseComposeActivity<AiVideoListViewModel>(AiVideoListViewModel::class) {

    /**
     * The base activity calls this with its view model; all screen UI is built in
     * AiVideoListContent.
     */
    @Composable
    override fun createContent(vm: AiVideoListViewModel) {
        AiVideoListContent(vm)
    }

    /**
     * Renders one drama row whose whole area is the tap target, with no ripple because the
     * indication is null. trackExposure runs as part of composition, so a recomposition of the
     * same row, or a row scrolled back into view, reports it again.
     */
    @Composable
    fun AiVideoItem(item: Dramas) {
        // Remembered so the same interaction source survives recompositions; clickable needs an
        // explicit source when a custom indication of null is given.
        val interactionSource = remember { MutableInteractionSource() }
        Row(
            modifier = Modifier
                .padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 30.dp)
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) { onAiVideoItemClick(item) },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // Image with optional trailer tag
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // The cover is fixed at 99 by 132 dp and cropped to fill it. The default drawable
                // stands in while loading and when the image fails.
                AsyncImage(
                    model = item.coverUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .width(99.dp)
                        .height(132.dp)
                        .clip(RoundedCornerShape(4.dp)),
                    placeholder = painterResource(R.drawable.ic_video_default),
                    error = painterResource(R.drawable.ic_video_default),
                    contentScale = ContentScale.Crop
                )

                // COMING SOON tag
                if (item.cellType == "CELL_TYPE_DRAMA_TRAILER") {
                    // The badge sits over the cover's top-left corner. Its 4 dp top-start radius
                    // matches the cover's clip, so the corner lines up, and only trailer cells
                    // show it.
                    Box(
                        modifier = Modifier
                            .wrapContentWidth()
                            .wrapContentHeight()
                            .align(Alignment.TopStart)
                            .clip(
                                RoundedCornerShape(
                                    topStart = 4.dp,
                                    bottomStart = 2.dp,
                                    topEnd = 2.dp,
                                    bottomEnd = 0.dp
                                )
                            )
                            .background(
                                brush = Brush.horizontalGradient(
                                    colors = listOf(
                                        ThemeColors.tagGradientStart(),
                                        ThemeColors.tagGradientEnd()
                                    )
                                )
                            )
                            .padding(vertical = 2.dp, horizontal = 2.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "Coming Soon!",
                            style = TextStyle(
                                color = Color.White,
                                fontFamily = FontFamily(Font(R.font.syh_bold)),
                                fontSize = 9.sp
                            )
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.width(10.dp))

            // Right side content
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null title renders as an empty line rather than being skipped, so the spacing
                // below stays the same.
                Text(
                    text = item.title ?: "",
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.syh_medium))
                )
                Spacer(modifier = Modifier.height(5.dp))

                // Chips wrap onto new lines when they overflow the width. A null tag list shows no
                // chips, and a null tag shows an empty chip. The 5 dp end padding is applied
                // before the background, so it acts as a gap between chips rather than inner
                // space.
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(5.dp)
                ) {
                    (item.tags ?: emptyList()).forEach { tag ->
                        Box(
                            modifier = Modifier
                                .padding(end = 5.dp)
                                .height(24.dp)
                                .wrapContentWidth()
                                .background(
                                    Color.White.copy(alpha = 0.05f),
                                    RoundedCornerShape(4.dp)
                                )
                                .padding(horizontal = 10.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = tag?.name ?: "",
                                style = TextStyle(
                                    color = Color.White.copy(0.5f),
                                    fontFamily = FontFamily(Font(R.font.syh_regular)),
                                    fontSize = 12.sp
                                ),
                                maxLines = 1
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(10.dp))

                // The description is capped at three lines and ends with an ellipsis when longer;
                // null becomes empty text.
                Text(
                    text = item.description ?: "",
                    style = TextStyle(
                        color = Color.White.copy(alpha = 0.5f),
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.syh_regular))
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }
        }

        // Report exposure each time the item is composed
        trackExposure(item.id ?: "")
    }

    /**
     * Builds the screen: it collects three view model flows as Compose state, drives first load
     * and paging from effects, and swaps between status views and the list through
     * ContentContainer.
     */
    @Composable
    fun AiVideoListContent(vm: AiVideoListViewModel) {
        // These State objects are read through the unchecked helpers below, so status must hold a
        // UIStatus, the list flow a List of Dramas and the loading flow a Boolean.
        val uiStatusFlow = vm.status.collectAsState()
        val dramaListFlow = vm.dramaListFlow.collectAsState()

        val listState = rememberLazyListState()

        val loadingFlow = vm.loadingFlow.collectAsState()

        // Initial load
        LaunchedEffect(Unit) {
            // Keyed on Unit, so it runs once when this content enters composition and asks for the
            // first page (false meaning not a "load more").
            vm.loadDramas(false)
        }

        // Infinite scroll: load more when near bottom
        LaunchedEffect(listState) {
            // snapshotFlow emits whenever the last visible index changes. Example: with 50 items,
            // reaching index 47 (50 minus 3) triggers a load if none is running. A list of 45 or
            // fewer items never pages, and a null index (nothing laid out) never triggers.
            snapshotFlow { listState.lastVisibleIndex() }.collect { lastVisible ->
                if (lastVisible != null &&
                    lastVisible >= dramaListFlow.readDramaList().size - 3 &&
                    !loadingFlow.readLoadingFlag() &&
                    dramaListFlow.readDramaList().size > 45
                ) {
                    // The flag is raised before the request so the next emissions, such as indexes
                    // 48 and 49, fail the loading check instead of firing duplicate loads.
                    vm.setLoading(true)
                    vm.loadDramas(true)
                }
            }
        }

        // Report exposure for each visible item when the screen resumes
        val lifecycleOwner = LocalLifecycleOwner.current
        // The current list is a key, so each list change disposes the old observer and adds a new
        // one. A newly added observer is brought up to the lifecycle's current state, so while
        // resumed it gets ON_RESUME again and the visible rows are re-reported.
        DisposableEffect(lifecycleOwner, listState, dramaListFlow.readDramaList()) {
            val observer = LifecycleEventObserver { _, event ->
                handleLifecycleExposure(listState, dramaListFlow, lifecycleOwner, event)
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            // Removing the observer on dispose keeps stale observers, which capture old list
            // state, from piling up on the activity lifecycle.
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ThemeColors.pageBackground())
        ) {

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The back action closes the activity through onBackClick, and the transparent bar
                // colors let the page background show through.
                CommonTitleIconBar(
                    state = TitleBarState(
                        backIcon = R.drawable.ic_back_arrow,
                        actionWrap = ActionWrap(TitleBarAction.ClickableAction().apply { onClick = { onBackClick() } }),
                        titleBarColors = TitleBarColors(Color.Transparent, Color.White, Color.White)
                    ),
                    icon = R.drawable.ai_video_list_title_left_tag)

                // The container chooses what to show from the current UIStatus. Its action button
                // reruns the first-page load through onRetryClick.
                ContentContainer(
                    status = uiStatusFlow.toUiStatus(),
                    modifier = Modifier.fillMaxSize(),
                    emptyText = R.string.inbox_empty_tip,
                    emptyIcon = R.drawable.ic_feedback_no_data,
                    actionButtonClick = { onRetryClick(vm) }
                ) {

                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // Items are keyed by drama id, so scroll position and per-item state
                        // follow the drama when pages are appended. Compose requires these keys to
                        // be unique across the whole list.
                        LazyColumn(
                            modifier = Modifier.fillMaxWidth(),
                            state = listState
                        ) {
                            itemsIndexed(
                                getDramaItems(dramaListFlow),
                                key = { _, item -> item.id }
                            ) { _, item ->
                                AiVideoItem(item = item)
                            }
                        }

                        // The end-of-list divider and icon are drawn only once there is at least
                        // one drama, so an empty result shows just the container's empty view.
                        if (getDramaItems(dramaListFlow).isNotEmpty()) {
                            Row(
                                modifier = Modifier
                                    .height(30.dp)
                                    .align(Alignment.CenterHorizontally),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Box(
                                    modifier = Modifier
                                        .height(1.dp)
                                        .width(100.dp)
                                        .background(Color.White.copy(alpha = 0.1f))
                                )
                                Spacer(modifier = Modifier.width(10.dp))
                                Icon(
                                    painter = painterResource(R.drawable.ic_ai_video_list_bottom_line_tag),
                                    contentDescription = null,
                                    modifier = Modifier.size(15.dp),
                                    tint = Color.Unspecified
                                )
                                Spacer(modifier = Modifier.width(10.dp))

                                Box(
                                    modifier = Modifier
                                        .height(1.dp)
                                        .width(100.dp)
                                        .background(Color.White.copy(alpha = 0.1f))
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports a click in two ways: a named analytics event, and a video click event tagged with
     * the "ailist" source and the row id (empty when null).
     */
    fun trackAiListClick(id: String) {
        EventTracker.logEvent("ailist_click", null)
        ClickEventUtil.sendClickVideoEvent(id, "", "", "", "ailist")
    }

    /**
     * Sends one exposure record per call with a fixed position and no superscript. Any exception
     * from the tracker is swallowed, so a tracking failure never breaks composition.
     */
    fun trackExposure(id: String) {
        try {
            EventTracker.getAnalytics().track("short_drama_list_exposure", JSONObject().apply {
                put("drama_id", id)
                put("exposure_position", "ailist")
                put("exposure_superscript", "no")
            })
        } catch (e: Exception) {
        }
    }
}

/**
 * Trailer cells check preorder eligibility first and then route in the callback; all other cells
 * open continue-play directly. The click is tracked right away in both branches, before any
 * eligibility result arrives.
 */
private fun AiVideoListActivity.onAiVideoItemClick(item: Dramas) {
    if (item.cellType == "CELL_TYPE_DRAMA_TRAILER") {
        // Uses the item's own dramaId and falls back to the one in the nested trailer object; both
        // can be null.
        val dramaId = item.dramaId ?: item.dramaTrailer?.dramaId
        PreorderEligibilityChecker.checkEligibility(dramaId) { isPreorder ->
            routeTrailerOrPreorder(item, isPreorder)
        }
    } else {
        // The playback index is 1-based in the record, so curIndex below subtracts one. For
        // example, last played episode 3 gives curIndex 2, and no record or a failed read gives 1,
        // which becomes 0.
        val idx = try { item.loginUserInteraction?.playRecord?.lastPlayedEpisodes?.lastPlayedEpisode?.index ?: 1 } catch (e: Exception) { 1 }
        val bundle = android.os.Bundle().apply {
            putSerializable("dramas", item)
            putString("dramaId", item.dramaId)
            putInt("curIndex", idx - 1)
            putString("from", "ai_video_list")
        }
        AppRouter.navigate(
            "/content/drama/continue_play",
            bundle
        )
        // Set after navigation is requested; it marks which scene the next-play logic should use
        // for this session.
        PlayNextTracker.scene = "PLAY_NEXT_DRAMAS_SCENE_AI_SQUARE"
    }
    trackAiListClick(item.id ?: "")
}

/**
 * Receives the eligibility result. Eligible trailers open the preorder detail page under the
 * "drama_id" key with a "coming_soon" source. Others open trailer info under the "dramaId" key,
 * flagged as coming from this list.
 */
private fun AiVideoListActivity.routeTrailerOrPreorder(item: Dramas, isPreorder: Boolean) {
    if (isPreorder) {
        val bundle = android.os.Bundle().apply {
            putString(
                "drama_id",
                item.dramaId ?: item.dramaTrailer?.dramaId
            )
            putString("source", "coming_soon")
        }
        AppRouter.navigate(
            "/content/preorder/drama_detail",
            bundle
        )
    } else {
        val bundle = android.os.Bundle().apply {
            // This trailer-info route receives the item's own dramaId, with the same trailer
            // fallback used for the preorder route.
            putString("dramaId", item.dramaId ?: item.dramaTrailer?.dramaId)
            putBoolean("isFromAi", true)
        }
        AppRouter.navigate("/content/drama/trailer_info", bundle)
    }
}


// --- Data flow extensions ---
private fun State<UIStatus?>.toUiStatus(): UIStatus = value as UIStatus
/**
 * Unchecked casts: a state holding any other type throws at the point of reading, which here means
 * during composition or inside the paging collector.
 */
private fun State<*>.readDramaList(): List<Dramas> = value as List<Dramas>
/**
 * Reads the loading flag; a state that holds anything other than a Boolean would throw here.
 */
private fun State<*>.readLoadingFlag(): Boolean = value as Boolean
/**
 * Single access point for the item list in composition, used both for the LazyColumn items and for
 * the footer's non-empty check.
 */
private fun AiVideoListActivity.getDramaItems(dramaListFlow: State<*>): List<Dramas> =
    dramaListFlow.readDramaList()
/**
 * Returns null when no items are laid out, which the paging check treats as "do not load".
 */
private fun LazyListState.lastVisibleIndex(): Int? =
    layoutInfo.visibleItemsInfo.lastOrNull()?.index

// --- Exposure tracking ---
private fun AiVideoListActivity.handleLifecycleExposure(
    listState: LazyListState, dramaListFlow: State<*>,
    owner: LifecycleOwner, event: Lifecycle.Event
) {
    // Only ON_RESUME reports. Each visible layout index is mapped back to the current list, and
    // getOrNull skips indexes that no longer exist, such as while a refreshed list is shorter than
    // the laid-out one.
    if (event == Lifecycle.Event.ON_RESUME) {
        listState.layoutInfo.visibleItemsInfo.forEach { vi ->
            dramaListFlow.readDramaList().getOrNull(vi.index)?.let { trackExposure(it.id ?: "") }
        }
    }
}

// --- UI event handlers ---
private fun AiVideoListActivity.onBackClick() { finish() }
/**
 * Retry always reloads from the first page (false) rather than continuing pagination.
 */
private fun AiVideoListActivity.onRetryClick(viewModel: AiVideoListViewModel) { viewModel.loadDramas(false) }
