/*
 * Shows a full-screen stack of swipeable AI character cards. Each card has a background image,
 * drama logo, name, age and height, description, and learn-more, chat and play actions. The view
 * model supplies guide-visibility and bot-list flows, and this activity feeds the list to
 * SwipeCardStack. The stack's callbacks route into the private handlers below, which navigate
 * through AppRouter and record analytics through EventTracker2. The target bot id and source page
 * come from intent extras and are read when the first-run effect asks the view model to load
 * recommendations. A preference flag gates a swipe guide overlay, and per-user, per-bot preference
 * keys decide whether a chat tap opens the chat page or plays the bot's intro video first.
 */
package com.calvatec.app.ai.activity

import android.os.Bundle
import android.text.TextUtils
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
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import analytics.EventTracker2
import coil.compose.AsyncImage
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.valvazo.base.base.BaseComposeActivity
import com.valvazo.common.util.IntentUtil
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import com.valvazo.playhouse.model.entity.Bot
import com.calvatec.app.R
import com.calvatec.app.ai.compose.SwipeCardStack
import com.calvatec.app.ai.compose.swipeCardStyle
import com.calvatec.app.ai.viewmodel.AiBotSwipeImageViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.player.PlayNextTracker
import app.ui.AppRouter
import storage.PreferenceStore
import theme.GradientEnd
import theme.GradientStart
import titlebar.AiChatBotListBar

/**
 * The route path is what AppRouter and ARouter navigation use to open this screen, and the view
 * model class given to the base class is the type handed to createContent.
 */
@Route(path = "/ai/bot_list/swipe_image")
class AiBotSwipeImageActivity :
    BaseComposeActivity<AiBotSwipeImageViewModel>(AiBotSwipeImageViewModel::class) {
    /**
     * Delegates the whole UI to AiBotSwipeImageScreen, which is a member function so its handlers
     * can reach finish(), botId, fromPage and the private click handlers of this activity.
     */
    @Composable
    override fun createContent(vm: AiBotSwipeImageViewModel) {
        AiBotSwipeImageScreen(vm)
    }

    @JvmField
    var botId: String? = null

    /**
     * Source page name from the "fromPage" extra; onCardShown adds it as "from" to each card-shown
     * event only when it is non-empty.
     */
    @JvmField
    var fromPage: String? = null

    @Composable
    fun AiBotSwipeImageScreen(vm: AiBotSwipeImageViewModel) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val loading by vm.loadingFlow.collectAsState()
        // visible drives the guide overlay and bots is the list given to the card stack; each
        // collectAsState recomposes this screen when its flow emits.
        val visible by vm.visibleFlow.collectAsState()
        val bots by vm.botsFlow.collectAsState()

        // Keyed on Unit, so it runs once when the screen enters composition and not on each
        // recomposition; botId is read at the moment the effect runs.
        LaunchedEffect(Unit) {
            // The flag is read with a default of true, so the guide shows until a false has been
            // stored by the overlay block or by dismissGuide.
            if (PreferenceStore.getBoolean("ai_chat_swipe_new_guide", true)) {
                vm.setVisible(true)
            }
            // Loading is requested after the guide decision, so the overlay can appear while
            // recommendations are still loading.
            vm.loadRecommendBots(true, botId)
        }

        // Children of the inner Box draw in declaration order: background, title bar, card stack,
        // then the guide overlay last so it covers everything else.
        Surface(modifier = Modifier.fillMaxSize()) {
            Box(modifier = Modifier.fillMaxSize()) {
                // FillBounds stretches the background image to the full screen without keeping its
                // aspect ratio.
                Image(
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.TopCenter),
                    painter = painterResource(id = R.drawable.ic_ai_chat_swipe_bg),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds,
                )
                // The back arrow finishes the activity directly, with no confirmation or event.
                AiChatBotListBar(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .fillMaxWidth(),
                    icon = R.drawable.ic_back_arrow,
                    title = "Interactive",
                    onBackClick = { finish() },
                )

                // The top 110dp keeps cards below the title bar and the bottom 70dp keeps them off
                // the screen edge. On a 375dp wide screen, the 15dp side paddings leave a 345dp
                // wide stack.
                Box(
                    modifier = Modifier
                        .padding(start = 15.dp, end = 15.dp, top = 110.dp, bottom = 70.dp)
                        .fillMaxSize()
                        .align(Alignment.Center)

                ) {
                    // A fresh copy of the collected list is handed to the stack on every
                    // recomposition of this block.
                    val newBots = bots.toList()
                    // onNewCardDisplayed reports each card as it becomes current so onCardShown
                    // can log an impression. content builds one card from the bot, the left and
                    // right flags, and the index the stack passes in.
                    SwipeCardStack(
                        Modifier.fillMaxSize(),
                        newBots,
                        onNewCardDisplayed = {
                            // on shown
                            onCardShown(it)
                        },
                        content = { bot, isLeft, isRight, index ->
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .aspectRatio(0.575f)
                            ) {

                                Box(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .aspectRatio(0.575f)
                                )
                                // aspectRatio 0.575 is width over height, so a 345dp wide card is
                                // 600dp tall (345 / 0.575). The default picture covers both
                                // loading and failed loads, and Crop fills the frame without
                                // distortion.
                                AsyncImage(
                                    model = bot.backgroundImageUrl,
                                    contentDescription = null,
                                    modifier = swipeCardStyle(
                                        Modifier
                                            .fillMaxWidth()
                                            .aspectRatio(0.575f)
                                    ),
                                    placeholder = painterResource(id = R.drawable.ic_picture_default),
                                    error = painterResource(id = R.drawable.ic_picture_default),
                                    contentScale = ContentScale.Crop,
                                )

                                // Each interaction source is remembered so the clickable keeps the
                                // same source across recompositions; indication = null removes the
                                // visual press feedback.
                                val learnMoreSource = remember { MutableInteractionSource() }
                                // Learn-more pill in the card's top end corner. clickable comes
                                // before padding in the chain, so the tap area also covers the
                                // 15dp padding around the 30dp tall pill.
                                Box(
                                    modifier = Modifier
                                        .clickable(interactionSource = learnMoreSource, indication = null) {
                                            // Opens the bot detail page and logs the click.
                                            onLearnMoreClick(bot)
                                        }
                                        .align(Alignment.TopEnd)
                                        .padding(top = 15.dp, end = 15.dp)
                                        .height(30.dp)
                                        .widthIn(min = 100.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // background
                                    Box(
                                        modifier = Modifier
                                            .background(
                                                brush = Brush.horizontalGradient(
                                                    colors = listOf(
                                                        GradientStart,
                                                        GradientEnd
                                                    )
                                                ),
                                                shape = RoundedCornerShape(10.dp)
                                            )
                                            .height(30.dp)
                                            .widthIn(min = 100.dp)
                                    )
                                    // Label and arrow are centred over the gradient box, which
                                    // stays at least 100dp wide and grows with the label.
                                    Row(
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.Center
                                    ) {
                                        // The label is read from resources on each recomposition
                                        // rather than cached.
                                        Text(
                                            text = context.resources.getString(R.string.learn_more_tip),
                                            style = TextStyle(
                                                color = Color.White,
                                                fontSize = 12.sp,
                                            )
                                        )
                                        Spacer(Modifier.width(5.dp))
                                        Icon(
                                            modifier = Modifier
                                                .height(10.dp)
                                                .width(20.dp),
                                            painter = painterResource(id = R.drawable.ic_chat_swipe_right_icon_tag),
                                            contentDescription = null,
                                            tint = Color.Unspecified
                                        )
                                    }
                                }

                                // info
                                Column(
                                    modifier = Modifier
                                        .padding(bottom = 30.dp)
                                        .align(Alignment.BottomStart)
                                        .width(175.dp)
                                        .padding(start = 15.dp),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start,
                                ) {
                                    // Drama logo, fixed at 170dp wide with height from the image's
                                    // own ratio. The model is null when the bot has no
                                    // detailPageDramaInfo.
                                    AsyncImage(
                                        model = bot.detailPageDramaInfo?.dramaLogoUrl,
                                        contentDescription = null,
                                        modifier = Modifier
                                            .width(170.dp)
                                            .wrapContentHeight(),
                                        contentScale = ContentScale.FillWidth
                                    )

                                    // name
                                    Text(
                                        text = bot.name ?: "",
                                        style = TextStyle(
                                            color = Color.White,
                                            fontSize = 20.sp,
                                            fontFamily = FontFamily(Font(resId = R.font.syh_bold, weight = FontWeight.Bold))
                                        )
                                    )
                                    // age and height
                                    Spacer(modifier = Modifier.height(10.dp))
                                    // Age and height strip, 173dp by 50dp, drawn over a stretched
                                    // background image.
                                    Box(
                                        modifier = Modifier
                                            .height(50.dp)
                                            .width(173.dp),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        Image(
                                            modifier = Modifier.fillMaxSize(),
                                            painter = painterResource(id = R.drawable.ic_ai_chat_swipe_info_bg),
                                            contentDescription = null,
                                            contentScale = ContentScale.FillBounds
                                        )

                                        // Both Texts take weight 1f, so the row splits its width
                                        // in half; age hugs the start of the left half and height
                                        // hugs the end of the right half.
                                        Row(
                                            horizontalArrangement = Arrangement.Start,
                                            verticalAlignment = Alignment.Top,
                                        ) {
                                            // Built as the localised age label, one space, then
                                            // bot.age.
                                            Text(
                                                modifier = Modifier
                                                    .padding(start = 15.dp)
                                                    .weight(1f)
                                                    .wrapContentWidth(Alignment.Start),
                                                text = context.getString(R.string.age_tip) + " " + bot.age,
                                                style = TextStyle(
                                                    color = Color.White,
                                                    fontSize = 16.sp,
                                                    fontFamily = FontFamily(Font(resId = R.font.syh_regular))
                                                )
                                            )
                                            // The height value is followed directly by the
                                            // localised unit string, with no space between them.
                                            Text(
                                                modifier = Modifier
                                                    .padding(end = 15.dp)
                                                    .weight(1f)
                                                    .wrapContentWidth(Alignment.End),
                                                text = bot.height.toString() + context.getString(
                                                    R.string.heigh_cm_tip
                                                ),
                                                style = TextStyle(
                                                    color = Color.White,
                                                    fontSize = 16.sp,
                                                    fontFamily = FontFamily(Font(resId = R.font.syh_regular))
                                                )
                                            )
                                        }
                                    }
                                    // desc
                                    Text(
                                        text = bot.description ?: "",
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .heightIn(max = 80.dp),
                                        fontSize = 16.sp,
                                        color = Color.White,
                                        fontFamily = FontFamily(Font(resId = R.font.syh_regular)),
                                        maxLines = 3,
                                        overflow = TextOverflow.Ellipsis
                                    )
                                }
                                // chat
                                val chatSource = remember { MutableInteractionSource() }
                                // Chat button, visible only when the card's left or right flag is
                                // set and its index is one of the last two in bots. For 10 bots
                                // that means index 8 or 9; for any other card its alpha is 0.
                                Box(
                                    modifier = Modifier
                                        .alpha(if ((isRight && index >= bots.size - 2) || (isLeft && index >= bots.size - 2)) 1f else 0f)
                                        .clickable(interactionSource = chatSource, indication = null) {
                                            // The composition's coroutine scope and this activity
                                            // are passed so onChatClick can close the screen after
                                            // a delay.
                                            onChatClick(bot, scope, this@AiBotSwipeImageActivity)
                                        }
                                        .height(60.dp)
                                        .width(120.dp)
                                        .align(Alignment.BottomEnd),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Image(
                                        modifier = Modifier.fillMaxSize(),
                                        painter = painterResource(id = R.drawable.ic_ai_chat_swipe_chat_bg),
                                        contentDescription = null,
                                        contentScale = ContentScale.FillBounds
                                    )

                                    // The 5dp bottom padding lifts the label slightly above the
                                    // centre of its background image.
                                    Text(
                                        modifier = Modifier
                                            .padding(bottom = 5.dp)
                                            .align(Alignment.Center),
                                        text = context.getString(R.string.chat_tips),
                                        textAlign = TextAlign.Center,
                                        style = TextStyle(
                                            color = Color.White,
                                            fontSize = 20.sp,
                                            fontFamily = FontFamily(Font(resId = R.font.syh_bold, weight = FontWeight.Bold))
                                        )
                                    )
                                }
                            }

                            // play
                            val playSource = remember { MutableInteractionSource() }
                            Box(
                                modifier = Modifier
                                    .padding(bottom = 150.dp)
                                    .clickable(interactionSource = playSource, indication = null) {
                                        // The play button lives in the card lambda's own scope,
                                        // outside the card box, 150dp up from the bottom end; that
                                        // scope is the one passed in.
                                        onPlayClick(bot, this)
                                    }
                                    .height(50.dp)
                                    .width(65.dp)
                                    .align(Alignment.BottomEnd)
                                    .background(
                                        color = Color.White.copy(alpha = 0.20f),
                                        shape = RoundedCornerShape(100.dp, 0.dp, 0.dp, 100.dp)
                                    )
                                    .clip(RoundedCornerShape(100.dp, 0.dp, 0.dp, 100.dp)),
                                contentAlignment = Alignment.CenterStart
                            ) {

                                Image(
                                    modifier = Modifier
                                        .padding(start = 10.dp)
                                        .size(40.dp),
                                    painter = painterResource(id = R.drawable.ic_ai_chat_swipe_play_tag),
                                    contentDescription = null,
                                    contentScale = ContentScale.FillBounds
                                )
                            }
                        }
                    )
                }

                // Guide overlay. The flag is written false every time this block composes, so the
                // guide does not come back on a later launch even if the user leaves without
                // tapping the button.
                if (visible) {
                    // the guide is shown only once
                    PreferenceStore.putBoolean("ai_chat_swipe_new_guide", false)
                    // One infinite transition drives both arrows together.
                    val infiniteTransition = rememberInfiniteTransition(label = "fade_anim")
                    // Alpha goes from 1 to 0 over 800ms linearly, then reverses, which gives a
                    // 1.6s fade cycle.
                    val leToRightAlpha by infiniteTransition.animateFloat(
                        initialValue = 1f,
                        targetValue = 0f,
                        animationSpec = infiniteRepeatable(
                            animation = tween(800, easing = LinearEasing),
                            repeatMode = RepeatMode.Reverse
                        ), label = "left"
                    )

                    // The empty click handler consumes taps across the whole screen, so taps do
                    // not reach the cards below while the guide is up.
                    val source = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier
                            .clickable(interactionSource = source, indication = null) {
                            }
                            .fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // 80% black scrim behind the guide content.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color.Black.copy(alpha = 0.80f))
                        )
                        // Title, arrows, swipe hint and button stack top to bottom; each child
                        // centres itself horizontally through align.
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                            Text(
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally),
                                text = context.getString(R.string.choose_valvazo_chat_tips),
                                color = Color.White,
                                fontSize = 20.sp,
                                textAlign = TextAlign.Center,
                                fontFamily = FontFamily(Font(resId = R.font.syh_regular))
                            )

                            Spacer(modifier = Modifier.height(30.dp))
                            Row(
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                            ) {
                                // The left and right arrows share leToRightAlpha, so they fade in
                                // and out in sync while the finger image between them stays
                                // opaque.
                                Image(
                                    modifier = Modifier
                                        .width(70.dp)
                                        .height(30.dp)
                                        .graphicsLayer(alpha = leToRightAlpha),
                                    painter = painterResource(id = R.drawable.ic_ai_chat_swipe_guide_left__arrow),
                                    contentDescription = null,
                                    contentScale = ContentScale.FillBounds
                                )
                                Image(
                                    modifier = Modifier
                                        .width(110.dp)
                                        .height(113.dp),
                                    painter = painterResource(id = R.drawable.ic_ai_chat_swipe_guide_finger),
                                    contentDescription = null,
                                    contentScale = ContentScale.FillBounds
                                )
                                Image(
                                    modifier = Modifier
                                        .width(70.dp)
                                        .height(30.dp)
                                        .graphicsLayer(alpha = leToRightAlpha),
                                    painter = painterResource(id = R.drawable.ic_ai_chat_swipe_guide_right_arrow),
                                    contentDescription = null,
                                    contentScale = ContentScale.FillBounds
                                )
                            }

                            Spacer(modifier = Modifier.height(70.dp))
                            Text(
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally),
                                text = context.getString(R.string.swipe_left_for_next_tips),
                                textAlign = TextAlign.Center,
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 20.sp,
                                    fontFamily = FontFamily(Font(resId = R.font.syh_regular))
                                )
                            )

                            // A fixed 130dp gap separates the hint text from the dismiss button.
                            Spacer(modifier = Modifier.height(130.dp))
                            // button
                            val dismissSource = remember { MutableInteractionSource() }
                            // Dismiss button: hides the overlay through the view model and stores
                            // the flag again.
                            Box(
                                modifier = Modifier
                                    .clickable(interactionSource = dismissSource, indication = null) {
                                        dismissGuide(vm)
                                    }
                                    .align(Alignment.CenterHorizontally)
                                    .height(50.dp)
                                    .width(120.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Image(
                                    modifier = Modifier.fillMaxSize(),
                                    painter = painterResource(id = R.drawable.ic_ai_chat_swipe_guide_bt),
                                    contentDescription = null,
                                    contentScale = ContentScale.FillBounds
                                )

                                Text(
                                    text = context.getString(R.string.diamond_got_it),
                                    style = TextStyle(
                                        color = Color.White,
                                        fontSize = 16.sp,
                                        fontFamily = FontFamily(Font(resId = R.font.syh_bold))
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * super.onCreate runs first, then the extras are read. An empty or missing "botId" falls back
     * to the "bot_id" query parameter read through IntentUtil, which may still leave botId null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        botId = intent.getStringExtra("botId")
        fromPage = intent.getStringExtra("fromPage")
        if (TextUtils.isEmpty(botId)) {
            botId = IntentUtil.getIntentQueryParameter(intent, "bot_id")
        }
    }

    /**
     * Logs a card impression with the bot id as character_id. "from" is added only when fromPage
     * is non-empty.
     */
    private fun onCardShown(bot: Bot) {
        val dic = JSONObject()
        dic.put("character_id", bot.id)
        if (!TextUtils.isEmpty(fromPage)) {
            dic.put("from", fromPage)
        }
        EventTracker2.getTracker().track("character_swipe_card_show", dic)
    }

    /**
     * Serialises the whole bot with Gson under "botJson" for the detail route, then tracks the
     * learn-more event after navigation has been requested.
     */
    private fun onLearnMoreClick(bot: Bot) {
        val args = Bundle()
        args.putString("botJson", Gson().toJson(bot))
        AppRouter.navigate("/ai/bot_detail", args)
        //event
        val dic = JSONObject()
        dic.put("character_id", bot.id)
        EventTracker2.getTracker().track("character_swipe_click_learn_more", dic)
    }

    /**
     * Chooses between opening chat and playing the intro video, logs the click, and closes this
     * screen only when chat was opened.
     */
    private fun onChatClick(bot: Bot, scope: CoroutineScope, activity: AiBotSwipeImageActivity) {
        // tempV is true when the per-user, per-bot key is already set, or when the bot has no
        // intro video URL (null counts as empty). For userId 42 and bot 7 the key is "42_swip_7".
        val tempV =
                // 判断自己是否看过剧情
            PreferenceStore.getBoolean(
                LocalDataSource.getInstance().userId + "_swip_" + bot.id,
                false
            ) || TextUtils.isEmpty(
                bot.beginChatPlayVideoUrl ?: ""
            )
        // 看过剧情直接开始聊天
        if (tempV) {
            // Direct chat: the chat page gets the bot JSON and a fixed fromPage that identifies
            // this button.
            val args = Bundle()
            args.putString("botJson", Gson().toJson(bot))
            args.putString("fromPage", "swip_page_chat_button")
            AppRouter.navigate("/ai/chat_page", args)
        } else {
            // 标记为已经看过
            PreferenceStore.putBoolean((LocalDataSource.getInstance().userId + "_swip_" + bot.id), true)
            // The flag has been stored before navigating, so the next chat tap on this bot opens
            // chat directly. The player gets the video URL, the background as imageUrl, isFirst
            // true, the bot JSON and a play source.
            val args = Bundle()
            args.putString("url", bot.beginChatPlayVideoUrl)
            args.putString("imageUrl", bot.backgroundImageUrl)
            args.putBoolean("isFirst", true)
            args.putString("botJson", Gson().toJson(bot))
            args.putString("play_source", "swip_chat_button")
            AppRouter.navigate("/ai/bot_player", args)
        }

        //event
        val dic = JSONObject()
        // The chat click is logged in both branches, after navigation has been requested.
        dic.put("character_id", bot.id)
        EventTracker2.getTracker().track("character_swipe_click_chat", dic)
        // close this page shortly after the chat page is opened
        if (tempV) {
            // This coroutine runs in the composition's scope, so it is cancelled if that
            // composition is disposed before the 2000ms delay ends.
            scope.launch {
                delay(2000)
                activity.finish()
            }
        }
    }

    /**
     * Opens either the drama player or the bot's intro video, depending on whether the bot belongs
     * to a drama.
     */
    private fun onPlayClick(bot: Bot?, scope: BoxScope) {
        val drama = bot?.belongToDrama
        // With no bot or no drama, the bot player opens with the intro video and image; the safe
        // calls pass null values when bot itself is null.
        if (bot == null || drama == null) {
            var args = Bundle()
            args.putString("url", bot?.beginChatPlayVideoUrl)
            args.putString("imageUrl", bot?.backgroundImageUrl)
            args.putString("botJson", Gson().toJson(bot))
            args.putString("play_source", "swip_play_button")
            AppRouter.navigate("/ai/bot_player", args)
        } else {
            val dramaId = drama.dramaId
            // Index of the last played episode, or 0 when any link in the play-record chain is
            // null.
            val curEpInx = drama.loginUserInteraction?.playRecord?.lastPlayedEpisodes?.lastPlayedEpisode?.index ?: 0
            val args = Bundle()
            args.putString("dramaId", dramaId)
            args.putSerializable("dramas", drama)
            // curIndex is one less than that index: a last played index of 3 gives 2, and no
            // record gives -1.
            args.putInt("curIndex", (curEpInx - 1))
            args.putString("from", "bot_detail")
            AppRouter.navigate("/content/drama/continue_play", args)

            // Only the drama branch sets the shared PlayNextTracker source and scene, and it does
            // so after navigation has been requested.
            PlayNextTracker.fromSource = "swip_play_button"
            PlayNextTracker.scene = "PLAY_NEXT_DRAMAS_SCENE_AI_SQUARE"

        }
    }

    /**
     * Hides the overlay and stores false; the overlay block has already written false, so this
     * keeps the guide off on later launches.
     */
    private fun dismissGuide(vm: AiBotSwipeImageViewModel) {
        vm.setVisible(false)
        PreferenceStore.putBoolean("ai_chat_swipe_new_guide", false)
    }
}
