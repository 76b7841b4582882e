/*
 * Shows a swipeable stack of chat character cards with a one-time full-screen swipe guide, and
 * opens a card's chat when it is tapped. The activity reads a start card id and a source page from
 * its intent, passes them to AiNewSwipeScreen, and finishes itself two seconds after a chat is
 * opened. AiNewSwipeScreen loads cards through the view model and feeds SwipeCardStack either
 * those cards or, in deck mode, the view model's deck. Each card is drawn by one of two content
 * layouts. All cards share one RenderViewHolder and one videoVisible flag, so the holder keeps a
 * single player view: a swipe pauses and resets it, and the playing card's SwipeCardVideoLayer
 * rebuilds it or points it at its own video URL. A lifecycle observer pauses, resumes and finally
 * releases that shared player.
 */
package com.calvatec.app.ai.chat

import storage.PreferenceStore
import android.content.Context
import android.os.Bundle
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alibaba.android.arouter.facade.annotation.Route
import com.valvazo.base.base.BaseComposeActivity
import com.calvatec.app.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.textfield.AutoBreakText
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.aliyun.player.IPlayer
import com.aliyun.player.source.UrlSource
import com.valvazo.playhouse.model.entity.newchat.NewChatCharacterCard
import com.calvatec.app.ai.compose.SwipeCardStack
import com.calvatec.app.ai.compose.cardCorners
import player.RenderViewHolder
import com.calvatec.playervideo.lib.AliyunRenderView
import org.json.JSONObject
import theme.ThemeColors
import analytics.EventTracker2
import titlebar.AiChatBotListBar

// 滑动引导
private const val swipeGuide = "ai_chat_swipe_new_guide"

/**
 * Hosts the swipe screen for the route "/ai/new_swipe_page" and draws the guide overlay on top of
 * it while the view model's loading flag is true.
 */
@Route(path = "/ai/new_swipe_page")
class AiNewSwipeActivity : BaseComposeActivity<AiNewSwipeViewModel>(AiNewSwipeViewModel::class) {

    /**
     * Null when the intent has no "characterCardId" extra. Otherwise it is passed to
     * AiNewSwipeScreen, which hands it to loadCards as topCardId.
     */
    private var characterCardId: String? = null
    // 从哪个页面跳转过来的
    private var fromPage: String? = null

    /**
     * Copies the two string extras into fields before any content reads them. Both stay null if
     * the intent or the extra is missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        characterCardId = intent?.getStringExtra("characterCardId")
        fromPage = intent?.getStringExtra("fromPage")
    }

    /**
     * Stacks the swipe screen and, only while vm.loading is true, a dimmed guide overlay that
     * swallows taps and is closed by its button. The overlay depends only on that flag, so it also
     * shows whenever anything else sets vm.loading to true.
     */
    @Composable
    override fun createContent(vm: AiNewSwipeViewModel) {

        val context = LocalContext.current

        val coroutineScope = rememberCoroutineScope()

        // 加载状态
        val loadingState = vm.loading.collectAsState()

        // 在Activity中第一次进入当前Activity的时候，需要引导
        LaunchedEffect(Unit) {
            // The default is true, so on a first install the guide is shown. Once the overlay has
            // written false under this key, later visits skip it.
            if (PreferenceStore.getBoolean(swipeGuide, true)) {
                // 说明需要操作滑动引导，进行置为显示
                vm.setLoading(true)
            }
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {

            // onBack finishes this activity straight away. onChat runs after a card's chat
            // activity has been started, and closes this page only after a delay.
            AiNewSwipeScreen(
                vm = vm,
                characterCardId = characterCardId,
                fromPage = fromPage,
                onBack = {
                    // 返回
                    closeSwipePage(this@AiNewSwipeActivity)
                },
                onChat = {
                    // 等待两秒关闭页面
                    coroutineScope.launch {
                        // The coroutine belongs to rememberCoroutineScope, so it is cancelled, and
                        // the page is not finished, if this composition leaves before the two
                        // seconds pass.
                        delay(2000)  // 延时，不会阻塞线程
                        this@AiNewSwipeActivity.finish()
                    }
                }
            )

            // The key is written as false during composition, as soon as the overlay appears. The
            // guide therefore counts as seen even if the user leaves without pressing the button.
            if (loadingState.value) {
                // 先置为false
                PreferenceStore.setBoolean(swipeGuide, false)
                // With tween(800) and RepeatMode.Reverse, alpha falls from 1 to 0 in 800 ms and
                // rises back in the next 800 ms, so one full pulse takes 1.6 s.
                val infiniteTransition = rememberInfiniteTransition("fade_anim")
                val leftAlpha by infiniteTransition.animateFloat(
                    initialValue = 1f,
                    targetValue = 0f,
                    animationSpec = infiniteRepeatable(
                        animation = tween(durationMillis = 800, easing = LinearEasing),
                        repeatMode = RepeatMode.Reverse
                    ),
                    label = "left"
                )
                // A click handler that does nothing, with no indication, still consumes taps.
                // Cards and buttons under the overlay get no input while it is shown.
                val interactionSource = remember { MutableInteractionSource() }
                // 防止点到下层
                Box(
                    modifier = Modifier
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null, // 禁用波纹
                            onClick = {
                                // 仅阻止透传
                            }
                        )
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // An 80% black scrim fills the overlay behind the guide text and images.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(color = Color.Black.copy(alpha = 0.8f))
                    )

                    // Top-down guide content: tip text, a row of arrows and a finger, a second
                    // tip, then the dismiss button. Each child centres itself with
                    // align(CenterHorizontally).
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = context.getString(R.string.choose_valvazo_chat_tips),
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            color = Color.White,
                            fontSize = 20.sp,
                            fontFamily = FontFamily(Font(R.font.syh_regular)),
                            textAlign = TextAlign.Center
                        )

                        Spacer(modifier = Modifier.height(30.dp))

                        // 手指
                        Row(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Both arrows read the same leftAlpha value, so the left and right
                            // arrows fade in and out together.
                            Image(
                                painterResource(R.drawable.ic_ai_chat_swipe_guide_left__arrow),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(70.dp)
                                    .height(30.dp)
                                    .graphicsLayer(alpha = leftAlpha),
                                contentScale = ContentScale.FillBounds,
                            )


                            // The finger image is not animated and stays fully opaque between the
                            // pulsing arrows.
                            Image(
                                painterResource(R.drawable.ic_ai_chat_swipe_guide_finger),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(110.dp)
                                    .height(113.dp),
                                contentScale = ContentScale.FillBounds,
                            )
                            Image(
                                painterResource(R.drawable.ic_ai_chat_swipe_guide_right_arrow),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(70.dp)
                                    .height(30.dp)
                                    .graphicsLayer(alpha = leftAlpha),
                                contentScale = ContentScale.FillBounds,
                            )
                        }
                        // Fixed spacers of 30, 70 and 130 dp set the vertical gaps. The column has
                        // no scroll, so on short screens its lower part can run past the visible
                        // area.
                        Spacer(modifier = Modifier.height(70.dp))

                        Text(
                            text = context.getString(R.string.swipe_left_for_next_tips),
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 20.sp,
                                fontFamily = FontFamily(Font(R.font.syh_regular))
                            ),
                            textAlign = TextAlign.Center
                        )

                        Spacer(modifier = Modifier.height(130.dp))

                        // A separate interaction source for the dismiss button, so its clicks are
                        // tracked apart from the full-screen blocker above.
                        val bUInteractionSource = remember { MutableInteractionSource() }
                        // Clearing vm.loading removes the whole overlay. Writing the preference
                        // again keeps the guide hidden on later visits.
                        Box(
                            modifier = Modifier
                                .clickable(
                                    interactionSource = bUInteractionSource,
                                    indication = null, // 禁用波纹
                                    onClick = {
                                        // 引导已看
                                        vm.setLoading(false)
                                        PreferenceStore.setBoolean(swipeGuide, false)
                                    }
                                )
                                .align(Alignment.CenterHorizontally)
                                .height(50.dp)
                                .width(120.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The button image stretches to the full 120×50 dp box, and the label
                            // is centred on top of it.
                            Image(
                                painterResource(R.drawable.ic_ai_chat_swipe_guide_bt),
                                contentDescription = null,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.FillBounds,
                            )

                            Text(
                                text = context.getString(R.string.diamond_got_it),
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontFamily = FontFamily(Font(R.font.syh_bold))
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    // 关闭swipe页面
    private fun closeSwipePage(activity: AiNewSwipeActivity) {
        // Finishes only the activity it is given. The back handler passes this activity.
        activity.finish()
    }
}

/**
 * Draws the playing card's video above its cover image through the shared player view. It does
 * nothing, and starts no effect, when videoUrl is null or empty.
 */
@Composable
private fun SwipeCardVideoLayer(
    videoUrl: String?,
    isPlaying: Boolean,
    renderHolder: RenderViewHolder,
    videoVisible: MutableState<Boolean>
) {
    if (!videoUrl.isNullOrEmpty()) {
        if (isPlaying) {
            // This reads the holder's current source on each recomposition, but only the first
            // read for each videoUrl counts, because needsView is remembered with videoUrl as its
            // key.
            val currentUri = renderHolder.view?.dataSourceValue?.uri
            // A new player view is built only while the video layer is visible and the holder's
            // source differed from this card's URL when this card started playing.
            val needsView = remember(videoUrl) { currentUri != videoUrl }
            // Example: the holder plays URL A and card B starts playing, so needsView is true and
            // a view is built. After the effect below switches the source to B, the remembered
            // true keeps this AndroidView in place. If a card's URL already matches the holder's
            // source when it starts playing, this layer builds no view.
            val shouldCreate = videoVisible.value && needsView
            if (shouldCreate) {
                // The factory releases any view the holder still keeps and then stores the new
                // one. The holder therefore never references two live players at once.
                AndroidView(
                    factory = { ctx ->
                        renderHolder.view?.release()
                        AliyunRenderView(ctx).apply {
                            // Aspect-fill crops the video to fill the card, like the cover image's
                            // ContentScale.Crop. Playback is muted and does not loop.
                            setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL)
                            renderHolder.view = this
                            setLoop(false)
                            setMute(true)
                            // The listener gets the same videoVisible state that gates view
                            // creation above and that a swipe resets to true.
                            setStateListener(SwipePlayerListener(this, videoVisible))
                        }.textureView
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .cardCorners()
                )
            }
        }
        // Runs again whenever the URL or the playing flag changes. If playback stops, it does
        // nothing.
        LaunchedEffect(videoUrl, isPlaying) {
            if (isPlaying) {
                val source = UrlSource().apply { uri = videoUrl }
                // The source is set and prepared only when it differs from the holder's current
                // URI, so a card whose video is already loaded is not prepared again. If the
                // holder has no view, the safe calls do nothing.
                if (renderHolder.view?.dataSourceValue?.uri != source.uri) {
                    renderHolder.view?.setDataSource(source)
                    renderHolder.view?.prepareIfNeeded()
                }
            }
        }
    }
}

/**
 * Full-screen card browser that loads cards once, drives the shared player through lifecycle
 * events, and picks the card layout from isDeckMode. onLoaded runs after the initial load call,
 * and onChat runs after a card's chat is opened.
 */
@Composable
fun AiNewSwipeScreen(
    vm: AiNewSwipeViewModel,
    characterCardId: String? = null,
    fromPage: String? = null,
    isDeckMode: Boolean = false,
    onBack: () -> Unit = {},
    onLoaded: () -> Unit = {},
    onChat: () -> Unit = {}
) {
    val context = LocalContext.current
    // The regular card list and the deck are separate flows. Which one feeds the stack depends on
    // isDeckMode.
    val cards by vm.cards.collectAsState()
    val deckCards by vm.deck.collectAsState()
    // One holder and one visibility flag are remembered for the whole screen and shared by every
    // card. Only one player view exists at a time.
    val renderHolder = remember { RenderViewHolder() }
    val videoVisible = remember { mutableStateOf(true) }
    // Cards are loaded only when the view model has none, so re-entering composition with a filled
    // list keeps that list. onLoaded runs in both cases.
    LaunchedEffect(Unit) {
        if (vm.cards.value.isEmpty()) {
            vm.loadCards(isShowLoading = true, topCardId = characterCardId)
        }
        onLoaded()
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        // ON_START restarts and re-mutes the player only while videoVisible is true. ON_STOP
        // always pauses it. Other events are ignored.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    if (videoVisible.value) {
                        renderHolder.view?.start3()
                        renderHolder.view?.setMute(true)
                    }
                }
                Lifecycle.Event.ON_STOP -> renderHolder.view?.pause2()
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // When the screen leaves composition, or the lifecycle owner changes, the observer is
        // removed and the shared player is stopped and released. No player outlives the screen.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            renderHolder.view?.stop2()
            renderHolder.view?.release()
        }
    }
    Surface(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The background image is drawn first, so the title bar and cards are layered on top
            // of it.
            Image(
                painter = painterResource(id = R.drawable.ic_ai_chat_swipe_bg),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.TopCenter),
                contentScale = ContentScale.FillBounds
            )
            // The title is fixed text. The back arrow calls onBack, which in the activity finishes
            // the page.
            AiChatBotListBar(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth(),
                icon = R.drawable.ic_back_arrow,
                title = "Interactive",
                onBackClick = onBack
            )
            // The card area is inset 110 dp from the top and 70 dp from the bottom, which leaves
            // room for the title bar above the cards.
            Box(
                modifier = Modifier
                    .padding(start = 15.dp, top = 110.dp, end = 15.dp, bottom = 70.dp)
                    .fillMaxSize()
                    .align(Alignment.Center),
                contentAlignment = Alignment.TopStart
            ) {
                // In regular mode the stack gets a copy of cards made by toList, and the view
                // model list is never written back. In deck mode the stack gets deckCards, and
                // each completed swipe replaces the deck.
                val editableCards = if (isDeckMode) deckCards else cards.toList()
                SwipeCardStack(
                    modifier = Modifier.fillMaxSize(),
                    cards = editableCards,
                    onSwipeComplete = { _, newList ->
                        if (isDeckMode) {
                            // Only deck mode stores the new order. In both modes the lines below
                            // pause and reset the shared player and set videoVisible to true
                            // before the next card plays.
                            vm.setDeck(newList)
                        }
                        renderHolder.view?.pause2()
                        renderHolder.view?.resetState()
                        videoVisible.value = true
                    },
                    onNewCardDisplayed = {
                        EventTracker2.instance().track(
                            "aichat_card_expose",
                            JSONObject().apply {
                                // rank_order is the 1-based index of the shown card in cards,
                                // looked up by id, in deck mode too. Example: the third card gives
                                // 3. An id not found gives -1 + 1 = 0.
                                put("character_id", it.id)
                                put("rank_order", cards.indexOfFirst { cur -> it.id == cur.id } + 1)
                                // "from" is added only when fromPage is neither null nor empty.
                                fromPage?.takeIf { it.isNotEmpty() }?.let { put("from", it) }
                            }
                        )
                    }
                ) { card, isFront, isPlaying, position ->
                    val count = editableCards.size
                    // Deck mode uses the taller layout, where tapping the whole card also opens
                    // the chat with source "swip_page_chat_tap". Regular mode opens the chat only
                    // from its button.
                    if (isDeckMode) {
                        AiNewSwipeTabCardContent(
                            card = card,
                            isFront = isFront,
                            isPlaying = isPlaying,
                            position = position,
                            count = count,
                            renderHolder = renderHolder,
                            videoVisible = videoVisible,
                            onCardClick = { openCardChat(context, card, "swip_page_chat_tap", onChat) },
                            onChatClick = { openCardChat(context, card, "swip_page_chat_button", onChat) }
                        )
                    } else {
                        // Both layouts get the same holder and flag, so whichever card is playing
                        // drives the single shared player.
                        AiNewSwipeCardContent(
                            card = card,
                            isFront = isFront,
                            isPlaying = isPlaying,
                            position = position,
                            count = count,
                            renderHolder = renderHolder,
                            videoVisible = videoVisible,
                            onChatClick = { openCardChat(context, card, "swip_page_chat_button", onChat) }
                        )
                    }
                }
            }
        }
    }
}

/** A card's tap or chat button: the card's chat opens (a card without id opens none), then the page's onChat runs. */
private fun openCardChat(context: Context, card: NewChatCharacterCard, source: String, onChat: () -> Unit) {
    // A null or empty id returns before anything is tracked, launched or finished.
    val id = card.id
    if (id.isNullOrEmpty()) return
    // The click is tracked before the chat activity starts. onChat then runs, which in the swipe
    // activity finishes the page two seconds later.
    EventTracker2.instance().track("character_swipe_click_chat", JSONObject().put("character_id", id))
    AiNewChatActivity.start(context, id, source = source, coverImageUrl = card.coverImageUrl)
    onChat()
}

/**
 * Regular card layout: cover image, video layer, tags, name, description, and a chat button that
 * appears only for the last two positions.
 */
@Composable
private fun AiNewSwipeCardContent(
    card: NewChatCharacterCard,
    isFront: Boolean,
    isPlaying: Boolean,
    position: Int,
    count: Int,
    renderHolder: RenderViewHolder,
    videoVisible: MutableState<Boolean>,
    onChatClick: () -> Unit
) {
    // 0.575 is width over height. For example, a 345 dp wide card is 600 dp tall.
    Box(modifier = Modifier.fillMaxWidth().aspectRatio(0.575f)) {
        // An empty box of the same aspect ratio keeps the card at full size even before the image
        // has loaded.
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(0.575f))
        // 底层说明图片或视频
        AsyncImage(
            model = card.coverImageUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.575f)
                .cardCorners(),
            placeholder = painterResource(R.drawable.ic_picture_default),
            error = painterResource(R.drawable.ic_picture_default),
            contentScale = ContentScale.Crop
        )
        // Placed after the cover image, so a playing video draws over it. The text column and chat
        // button come later and stay above the video.
        SwipeCardVideoLayer(
            videoUrl = card.portraitVideoUrl,
            isPlaying = isPlaying,
            renderHolder = renderHolder,
            videoVisible = videoVisible
        )

        // 底部内容
        Column(
            modifier = Modifier
                .padding(bottom = 30.dp)
                .align(Alignment.BottomStart)
                .width(175.dp)
                .padding(start = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Tags are split on commas, trimmed, stripped of blanks and capped at three. Example:
            // "a, ,b,c,d" gives [a, b, c]. Null tags give an empty list, and then the tag row and
            // its spacer are skipped.
            val tagList = (card.tags?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.take(3) ?: emptyList())
            if (tagList.isNotEmpty()) {
                // One fixed row with a 5 dp spacer only between tags. Each tag is clipped to a
                // single line with an ellipsis.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    tagList.forEachIndexed { index, tag ->
                        if (index > 0) {
                            Spacer(modifier = Modifier.width(5.dp))
                        }
                        Text(
                            text = tag,
                            modifier = Modifier
                                .background(Color.White.copy(alpha = 0.2f), RoundedCornerShape(5.dp))
                                .padding(horizontal = 6.dp, vertical = 2.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 12.sp,
                                fontWeight = null,
                                fontFamily = FontFamily(Font(R.font.syh_regular)),
                            ),
                        )
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
            }
            // A null name or description is shown as an empty string.
            Text(
                text = card.name ?: "",
                style = TextStyle(
                    color = Color.White,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.syh_bold, FontWeight.Bold))
                ),
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The width cap is half the screen plus 10 dp, for example 190 dp on a 360 dp screen.
            // Inside a 175 dp column with 15 dp start padding, the 160 dp content width is the
            // tighter limit there.
            AutoBreakText(
                text = card.externalDescription ?: "",
                modifier = Modifier
                    .widthIn(max = LocalConfiguration.current.screenWidthDp.dp / 2 + 10.dp)
                    .heightIn(max = 80.dp),
                fontSize = 16.sp,
                color = Color.White,
                fontFamily = FontFamily(Font(R.font.syh_regular)),
                maxLines = 3,
                overflow = TextOverflow.Ellipsis
            )
        }

        // 底部按钮
        val floatingOnClickInteractionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .run {
                    // Shown when the card is playing or in front and position >= count - 2. With
                    // count = 10, only positions 8 and 9 qualify. alpha(0f) only hides the button:
                    // its clickable still takes taps.
                    if ((isPlaying && position >= count - 2) || (isFront && position >= count - 2)) {
                        alpha(1f)
                    } else {
                        alpha(0f)
                    }
                }
                .clickable(
                    interactionSource = floatingOnClickInteractionSource,
                    indication = null
                ) {
                    // The click leads to openCardChat with source "swip_page_chat_button".
                    onChatClick()
                }
                .height(60.dp)
                .width(120.dp)
                .align(Alignment.BottomEnd),
            contentAlignment = Alignment.Center
        ) {
            // The background image stretches to the 120×60 dp button, and the label sits 5 dp
            // above its centre.
            Image(
                painter = painterResource(id = R.drawable.ic_ai_chat_swipe_chat_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            Text(
                text = LocalContext.current.getString(R.string.chat_tips),
                modifier = Modifier
                    .padding(bottom = 5.dp)
                    .align(Alignment.Center),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = androidx.compose.ui.graphics.Color.White,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.syh_bold, FontWeight.Bold))
                ),
            )
        }
    }
}

/**
 * Deck layout: taller card, tap-anywhere chat, wrapping gradient tags, and a chat button that
 * pulses while its card plays.
 */
@Composable
private fun AiNewSwipeTabCardContent(
    card: NewChatCharacterCard,
    isFront: Boolean,
    isPlaying: Boolean,
    position: Int,
    count: Int,
    renderHolder: RenderViewHolder,
    videoVisible: MutableState<Boolean>,
    onCardClick: () -> Unit,
    onChatClick: () -> Unit
) {
    // The context builds the Coil image request and reads the chat label string.
    val context = LocalContext.current
    // 0.6272727 is width over height. For example, a 345 dp wide card is 550 dp tall.
    Box(modifier = Modifier
        .fillMaxWidth()
        .aspectRatio(0.6272727f)) {
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(0.6272727f))
        // crossfade(false) shows the loaded image at once, without fading from the placeholder.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(card.coverImageUrl)
                .crossfade(false)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.6272727f)
                .cardCorners(),
            placeholder = painterResource(R.drawable.ic_picture_default),
            error = painterResource(R.drawable.ic_picture_default),
            contentScale = ContentScale.Crop
        )
        // Same shared video layer as the regular layout, drawn over the cover image.
        SwipeCardVideoLayer(
            videoUrl = card.portraitVideoUrl,
            isPlaying = isPlaying,
            renderHolder = renderHolder,
            videoVisible = videoVisible
        )

        val floatingOnClickInteractionSource = remember { MutableInteractionSource() }
        // A transparent full-card click target drawn above the image and video. Taps on those
        // areas open the chat, while the text column and button declared later sit above it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.6272727f)
                .clickable(
                    interactionSource = floatingOnClickInteractionSource,
                    indication = null
                ) {
                    onCardClick()
                }
        )
        Column(
            modifier = Modifier
                .padding(bottom = 30.dp)
                .align(Alignment.BottomStart)
                .widthIn(min = 234.dp)
                .padding(start = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // All tags are shown, with no limit of three. The FlowRow wraps them within 200 dp of
            // width and clips at 75 dp of height.
            FlowRow(
                verticalArrangement = Arrangement.spacedBy(5.dp),
                modifier = Modifier
                    .padding(end = 5.dp, bottom = 5.dp)
                    .heightIn(max = 75.dp)
                    .widthIn(max = 200.dp),
            ) {
                (card.tags?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()).forEach {
                    // Each tag is 24 dp tall, sized to its text, with a theme gradient inside 10
                    // dp rounded corners and a 5 dp gap after it.
                    Box(
                        modifier = Modifier
                            .padding(end = 5.dp)
                            .height(24.dp)
                            .wrapContentWidth()
                            .background(
                                brush = Brush.horizontalGradient(
                                    listOf(
                                        ThemeColors.tagStart(),
                                        ThemeColors.tagEnd()
                                    )
                                ),
                                RoundedCornerShape(10.dp)
                            )
                            .padding(horizontal = 5.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = it,
                            maxLines = 1,
                            style = TextStyle(
                                color = colorResource(id = R.color.white),
                                fontSize = 12.sp,
                                fontFamily = FontFamily(Font(R.font.syh_regular)),
                            ),
                        )
                    }
                }
            }
            // A null name or description is shown as an empty string. Here the description is
            // limited to two lines.
            Text(
                text = card.name ?: "",
                style = TextStyle(
                    color = Color.White,
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.syh_bold, FontWeight.Bold))
                ),
            )
            Spacer(modifier = Modifier.height(10.dp))
            AutoBreakText(
                text = card.externalDescription ?: "",
                modifier = Modifier
                    .widthIn(max = LocalConfiguration.current.screenWidthDp.dp / 2 + 10.dp)
                    .heightIn(max = 80.dp),
                fontSize = 16.sp,
                color = Color.White,
                fontFamily = FontFamily(Font(R.font.syh_regular)),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
        // The transition is remembered even when not playing, so switching between the two
        // branches below does not recreate it.
        val infiniteTransition = rememberInfiniteTransition(label = "breathing")
        // While playing, scale moves from 1.0 to 1.06 in 500 ms and back, a 1 s cycle. Otherwise a
        // remembered constant 1.0 is used. Both branches give a State, so the code below reads
        // .value the same way.
        val scale = if (isPlaying) infiniteTransition.animateFloat(
            initialValue = 1.0f,
            targetValue = 1.06f, // 微微放大
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 500, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse
            ),
            label = "scaleAnim"
        ) else remember { mutableStateOf(1.0f) }

        val floating2OnClickInteractionSource = remember { MutableInteractionSource() }
        Box(
            modifier = Modifier
                .run {
                    // Same visibility rule as the regular layout: playing or front, and position
                    // >= count - 2. Hidden at alpha 0, the button is still clickable.
                    if ((isPlaying && position >= count - 2) || (isFront && position >= count - 2)) {
                        alpha(1f)
                    } else {
                        alpha(0f)
                    }
                }
                .clickable(
                    interactionSource = floating2OnClickInteractionSource,
                    indication = null
                ) {
                    onChatClick()
                }
                .height(65.dp)
                .width(130.dp)
                .graphicsLayer {
                    // Scale is read inside the graphicsLayer block, so each animation frame
                    // updates only the layer and does not recompose. At 1.06 the 130×65 dp button
                    // draws at about 137.8×68.9 dp, with its layout size unchanged.
                    scaleX = scale.value
                    scaleY = scale.value
                }
                .align(Alignment.BottomEnd),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_ai_chat_swipe_chat_bg),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            // Unlike the regular layout's white label, this one takes its colour from
            // ThemeColors.textPrimary().
            Text(
                text = context.getString(R.string.chat_tips),
                modifier = Modifier
                    .padding(bottom = 5.dp)
                    .align(Alignment.Center),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = ThemeColors.textPrimary(),
                    fontSize = 20.sp,
                    fontFamily = FontFamily(Font(R.font.syh_bold, FontWeight.Bold))
                ),
            )
        }
    }
}
