/*
 * Shows a detail page for one AI bot and routes from it to chat, video playback or drama playback.
 * onCreate puts the bot into the view model's bot state, either parsed with Gson from a "botJson"
 * intent extra or loaded through loadBotDetail by an id from the "botId" extra or the "bot_id"
 * query parameter. AiBotDetailScreen collects that state and the view model's status, so the page
 * recomposes when either changes. Each tap target fills a Bundle and calls AppRouter.navigate with
 * a route path; the chat button forwards the botJson or botId field, while the player routes
 * serialize the current bot again.
 */
package com.calvatec.app.ai.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.PlayNextTracker
import app.textfield.AutoBreakText
import app.titlebar.container.ContentContainer
import app.ui.AppRouter
import coil.compose.AsyncImage
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.valvazo.base.base.BaseComposeActivity
import com.valvazo.common.util.IntentUtil
import com.valvazo.playhouse.model.entity.Bot
import com.calvatec.app.R
import com.calvatec.app.ai.viewmodel.AiBotDetailViewModel
import theme.ThemeColors
import titlebar.ActionWrap
import titlebar.CommonTitleBar
import titlebar.TitleBarAction
import titlebar.TitleBarColors
import titlebar.TitleBarState

/**
 * Registers this activity with ARouter under "/ai/bot_detail", the path other screens give the
 * router to open it.
 */
@Route(path = "/ai/bot_detail")
class AiBotDetailActivity : BaseComposeActivity<AiBotDetailViewModel>(AiBotDetailViewModel::class) {
    @JvmField
    var botJson: String? = null

    /**
     * Id used when no bot could be parsed from JSON; taken from the "botId" extra, else from the
     * "bot_id" query parameter. It is forwarded to the chat page when botJson is null, as an empty
     * string if it is null too.
     */
    @JvmField
    var botId: String? = null

    /**
     * Bot parsed from botJson or returned by loadBotDetail; onCreate copies it into viewModel.bot,
     * which is what the screen actually reads.
     */
    @JvmField
    var bot: Bot? = null

    /**
     * Builds the whole page from vm.bot and vm.status, both collected as Compose state, so changes
     * made in onCreate or in the loading callback recompose it. A fixed title bar sits above a
     * vertically scrolling column with avatar and profile, tags, description, a horizontal photo
     * row and a drama cover card. Every field falls back to an empty string or an empty list while
     * botInfo is null.
     */
    @Composable
    fun AiBotDetailScreen(vm: AiBotDetailViewModel) {
        val uiStatus by vm.status.collectAsState()
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp
        // Fifty dp is taken off the screen width before it is split among three photo tiles, so on
        // a 410dp screen each tile is (410 - 50) / 3 = 120dp wide and, at 9:16, about 213dp tall.
        val reservedWidth = 50.dp

        val scrollState = rememberScrollState()
        // botInfo stays null until onCreate parses or loads a bot, hence the safe calls and
        // fallbacks throughout.
        val botInfo by vm.bot.collectAsState()
        val context = LocalContext.current

        Surface(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(color = Color.White),
        ) {
            // ContentContainer receives uiStatus plus the empty-state icon and text; the page
            // content is passed as its trailing lambda.
            ContentContainer(
                uiStatus,
                modifier = Modifier.fillMaxSize(),
                emptyIcon = R.drawable.ic_feedback_no_data,
                emptyText = R.string.inbox_empty_tip,
                actionButtonClick = {
                },
            ) {
                // The 15dp horizontal padding applies to the title bar and the content alike, so
                // every child, including fillMaxWidth ones, is 30dp narrower than the screen.
                Column(
                    modifier =
                        Modifier
                            .background(color = Color.White)
                            .padding(horizontal = 15.dp)
                            .fillMaxSize(),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Transparent title bar with black title and right text and the back arrow
                    // icon; the ClickableAction passed in calls finish() to close the activity.
                    CommonTitleBar(
                        TitleBarState(
                            titleBarColors = TitleBarColors(backgroundColor = Color.Transparent, rightTextColor = Color.Black, titleColor = Color.Black),
                            actionWrap =
                                ActionWrap(
                                    TitleBarAction.ClickableAction().apply {
                                        onClick = {
                                            finish()
                                        }
                                    },
                                ),
                            backIcon = R.drawable.ic_back_arrow,
                        ),
                    )

                    // Only this inner column scrolls, using the remembered scrollState, so the
                    // title bar stays fixed above it.
                    Column(
                        modifier =
                            Modifier
                                .fillMaxSize()
                                .verticalScroll(scrollState),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Row {
                            // 80dp avatar clipped to 25dp rounded corners and cropped to fill; the
                            // same default drawable is shown while loading and on failure.
                            AsyncImage(
                                model = botInfo?.avatarUrl,
                                contentDescription = null,
                                modifier = Modifier
                                    .clip(RoundedCornerShape(25.dp))
                                    .size(80.dp),
                                placeholder = painterResource(R.drawable.ic_dev_message_default),
                                error = painterResource(R.drawable.ic_dev_message_default),
                                contentScale = ContentScale.Crop,
                            )

                            Spacer(Modifier.width(10.dp))
                            // weight(1f) gives this column all the width left after the 80dp
                            // avatar and the 10dp spacer.
                            Column(
                                modifier = Modifier.weight(1f),
                            ) {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .wrapContentHeight(),
                                ) {
                                    // This inner weight(1f) lets the text block take the row's
                                    // width except what the chat button needs.
                                    Column(
                                        modifier = Modifier.weight(1f),
                                    ) {
                                        Text(
                                            text = botInfo?.name ?: "",
                                            style =
                                                TextStyle(
                                                    color = Color.Black,
                                                    fontSize = 16.sp,
                                                    fontFamily = FontFamily(Font(R.font.syh_bold)),
                                                ),
                                        )
                                        Spacer(Modifier.height(10.dp))
                                        Row {
                                            // Age label: the age_tip string, a space, then age
                                            // through toString(), so an age of 22 renders as the
                                            // tip followed by " 22".
                                            Text(
                                                text = context.getString(R.string.age_tip) + " " + (botInfo?.age).toString(),
                                                style =
                                                    TextStyle(
                                                        color = ThemeColors.infoTextColor(),
                                                        fontSize = 14.sp,
                                                        fontFamily = FontFamily(Font(R.font.syh_regular)),
                                                    ),
                                            )

                                            Spacer(Modifier.width(10.dp))
                                            // Height value with the heigh_cm_tip string appended
                                            // directly, so 168 renders as "168" followed by that
                                            // suffix with no space.
                                            Text(
                                                text = (botInfo?.height).toString() + context.getString(R.string.heigh_cm_tip),
                                                style =
                                                    TextStyle(
                                                        color = ThemeColors.infoTextColor(),
                                                        fontSize = 14.sp,
                                                        fontFamily = FontFamily(Font(R.font.syh_regular)),
                                                    ),
                                            )
                                            Spacer(Modifier.width(10.dp))
                                            // Constellation is shown as it is, or as empty text
                                            // when missing.
                                            Text(
                                                text = (botInfo?.constellation) ?: "",
                                                style =
                                                    TextStyle(
                                                        color = ThemeColors.infoTextColor(),
                                                        fontSize = 14.sp,
                                                        fontFamily = FontFamily(Font(R.font.syh_regular)),
                                                    ),
                                            )
                                        }
                                    }

                                    // Chat button: at least 80dp wide and 40dp tall, matching its
                                    // background image, whose 2:1 aspect ratio at 40dp height
                                    // gives 80dp. A remembered MutableInteractionSource with
                                    // indication = null means taps show no ripple.
                                    Box(
                                        modifier =
                                            Modifier
                                                .align(Alignment.CenterVertically)
                                                .height(40.dp)
                                                .widthIn(min = 80.dp)
                                                .clickable(
                                                    interactionSource = remember { MutableInteractionSource() },
                                                    indication = null,
                                                ) {
                                                    // The chat page gets either the raw botJson or, when
                                                    // that is null, the botId, never both; fromPage
                                                    // records that the chat was opened from this button.
                                                    val data = Bundle()
                                                    val json = botJson
                                                    if (json == null) {
                                                        data.putString("botId", botId ?: "")
                                                    } else {
                                                        data.putString("botJson", json)
                                                    }
                                                    data.putString("fromPage", "character_detail_chat_button")
                                                    AppRouter.navigate("/ai/chat_page", data)
                                                },
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        Image(
                                            painter = painterResource(R.drawable.ic_ai_bot_detail_chat_bt_bg),
                                            contentDescription = null,
                                            modifier =
                                                Modifier
                                                    .height(40.dp)
                                                    .aspectRatio(2f),
                                        )

                                        // The label is raised by 5dp of bottom padding inside the
                                        // centered box and kept to one line.
                                        Text(
                                            text = context.getString(R.string.chat_tips),
                                            modifier =
                                                Modifier.padding(bottom = 5.dp),
                                            maxLines = 1,
                                            style =
                                                TextStyle(
                                                    color = colorResource(id = R.color.white),
                                                    fontSize = 14.sp,
                                                    fontFamily = FontFamily(Font(R.font.syh_bold)),
                                                ),
                                        )
                                    }
                                }

                                Spacer(Modifier.height(10.dp))
                                // Tags wrap onto new lines with 5dp between lines; the horizontal
                                // gap comes from each chip's own 5dp end padding.
                                FlowRow(
                                    modifier =
                                        Modifier.fillMaxWidth(),
                                    verticalArrangement = Arrangement.spacedBy(5.dp),
                                ) {
                                    (botInfo?.tags ?: emptyList()).forEach {
                                        // Each chip is 24dp tall and as wide as its text plus 5dp
                                        // on each side, on a horizontal gradient of the theme's
                                        // tag colors with 10dp rounded corners; the end padding
                                        // comes before the background, so it stays outside the
                                        // chip.
                                        Box(
                                            modifier =
                                                Modifier
                                                    .padding(end = 5.dp)
                                                    .height(24.dp)
                                                    .wrapContentWidth()
                                                    .background(
                                                        brush =
                                                            Brush.horizontalGradient(
                                                                listOf(
                                                                    ThemeColors.tagGradientStart(),
                                                                    ThemeColors.tagGradientEnd(),
                                                                ),
                                                            ),
                                                        shape = RoundedCornerShape(10.dp),
                                                    )
                                                    .padding(horizontal = 5.dp),
                                            contentAlignment = Alignment.Center,
                                        ) {
                                            // A null tag entry still produces an empty chip, since
                                            // only its name is null-checked.
                                            Text(
                                                text = it?.name ?: "",
                                                maxLines = 1,
                                                style =
                                                    TextStyle(
                                                        color = Color.Black.copy(alpha = 0.5f),
                                                        fontSize = 12.sp,
                                                        fontFamily = FontFamily(Font(R.font.syh_regular)),
                                                    ),
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        Spacer(Modifier.height(10.dp))
                        AutoBreakText(
                            text = (botInfo?.description ?: ""),
                            fontSize = 14.sp,
                            color = colorResource(R.color.color_text_666666),
                            fontFamily = FontFamily(Font(R.font.syh_regular)),
                        )

                        Spacer(Modifier.height(20.dp))
                        // Photos scroll horizontally with 10dp gaps; about three tiles fit across
                        // because each is a third of the screen width minus the reserved 50dp.
                        LazyRow(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                        ) {
                            // 横向列表
                            val itemWidth = (screenWidth - reservedWidth) / 3
                            // A null photoUrls list yields no tiles; null entries are passed on as
                            // empty strings.
                            val data = botInfo?.photoUrls ?: emptyList()
                            itemsIndexed(data) { index, url ->
                                Box(contentAlignment = Alignment.Center) {
                                    // Tiles are fixed to itemWidth and a 9:16 shape, cropped, with
                                    // 4dp rounded corners; the default picture covers loading and
                                    // failure.
                                    AsyncImage(
                                        model = url ?: "",
                                        contentDescription = null,
                                        modifier =
                                            Modifier
                                                .width(itemWidth)
                                                .clip(RoundedCornerShape(4.dp))
                                                .aspectRatio(9f / 16),
                                        placeholder = painterResource(R.drawable.ic_picture_default),
                                        error = painterResource(R.drawable.ic_picture_default),
                                        contentScale = ContentScale.Crop,
                                    )
                                    // Only the first tile gets the play overlay, and only when
                                    // beginChatPlayVideoUrl is neither null nor empty.
                                    if (index == 0) {
                                        val videoUrl = botInfo?.beginChatPlayVideoUrl
                                        if (!videoUrl.isNullOrEmpty()) {
                                            Image(
                                                painterResource(R.drawable.icon_video_play),
                                                null,
                                                modifier =
                                                    Modifier
                                                        .size(30.dp)
                                                        .clickable(remember { MutableInteractionSource() }, indication = null) {
                                                            // Opens the bot player with the intro video under
                                                            // "url", backgroundImageUrl under "imageUrl",
                                                            // isFirst set to true, and the bot serialized again
                                                            // from current state with Gson, so the player gets
                                                            // botInfo as loaded now rather than the original
                                                            // extra.
                                                            val bundle = Bundle()
                                                            bundle.putString("url", botInfo?.beginChatPlayVideoUrl)
                                                            bundle.putString("imageUrl", botInfo?.backgroundImageUrl)
                                                            bundle.putBoolean("isFirst", true)
                                                            bundle.putString("botJson", Gson().toJson(botInfo))
                                                            bundle.putString("play_source", "character_detail")
                                                            AppRouter.navigate("/ai/bot_player", bundle)
                                                        },
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        Spacer(Modifier.height(30.dp))
                        // The card keeps a width-to-height ratio of 0.75054705, so at 345dp wide
                        // it is about 460dp tall; the image inside uses the same ratio and is
                        // clipped to 30dp corners.
                        Box(modifier = Modifier.fillMaxWidth().aspectRatio(0.75054705f), contentAlignment = Alignment.TopStart) {
                            AsyncImage(
                                model = botInfo?.detailPageDramaInfo?.coverImageUrl ?: "",
                                contentDescription = null,
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .clip(RoundedCornerShape(30.dp))
                                        .aspectRatio(0.75054705f),
                                placeholder = painterResource(R.drawable.ic_picture_default),
                                error = painterResource(R.drawable.ic_picture_default),
                                contentScale = ContentScale.Crop,
                            )
                            // The play tab is drawn only when the bot belongs to a drama: a 65 by
                            // 50dp, 20% black tab at the bottom right, 50dp above the card's
                            // bottom edge, with 100dp left corners that round its left end against
                            // the right edge.
                            botInfo?.belongToDrama?.let {
                                Box(
                                    modifier =
                                        Modifier
                                            .padding(bottom = 50.dp)
                                            .width(65.dp)
                                            .height(50.dp)
                                            .align(Alignment.BottomEnd)
                                            .background(color = Color.Black.copy(alpha = 0.2f), RoundedCornerShape(topStart = 100.dp, bottomStart = 100.dp))
                                            .clickable(remember { MutableInteractionSource() }, indication = null) {
                                                // belongToDrama is read again on tap; if it is null
                                                // by then, the else branch opens the bot player
                                                // instead of the drama.
                                                val drama = botInfo?.belongToDrama
                                                if (drama != null) {
                                                    val dramaId = drama.dramaId
                                                    // Index of the last played episode from the user's
                                                    // play record, or 0 when any link in the chain is
                                                    // null; curIndex is this minus one, so a last index
                                                    // of 3 becomes 2.
                                                    val index =
                                                        drama
                                                            .loginUserInteraction
                                                            ?.playRecord
                                                            ?.lastPlayedEpisodes
                                                            ?.lastPlayedEpisode
                                                            ?.index ?: 0
                                                    val data = Bundle()
                                                    data.putString("dramaId", dramaId)
                                                    // putSerializable accepts the drama object itself,
                                                    // so its type is Serializable, and the drama player
                                                    // receives it alongside its id.
                                                    data.putSerializable("dramas", drama)
                                                    data.putInt("curIndex", index - 1)
                                                    data.putString("from", "chat_detail_page")
                                                    AppRouter.navigate("/content/drama/continue_play", data)

                                                    // After navigating, the shared PlayNextTracker is
                                                    // stamped with this button as the source and with
                                                    // the AI square scene.
                                                    PlayNextTracker.fromSource = "bot_detail_play_button"
                                                    PlayNextTracker.let {
                                                        it.scene = "PLAY_NEXT_DRAMAS_SCENE_AI_SQUARE"
                                                    }
                                                } else {
                                                    val data = Bundle()
                                                    data.putString("url", botInfo?.beginChatPlayVideoUrl)
                                                    data.putString("imageUrl", botInfo?.backgroundImageUrl)
                                                    data.putString("botJson", Gson().toJson(botInfo))
                                                    data.putString("play_source", "chat_detail_page")
                                                    // This player route carries the same url, imageUrl
                                                    // and botJson keys as the video icon, but no isFirst
                                                    // flag and a different play_source.
                                                    AppRouter.navigate("/ai/bot_player", data)
                                                }
                                            },
                                    contentAlignment = Alignment.CenterStart,
                                ) {
                                    // The 40dp play icon sits 10dp in from the tab's rounded left
                                    // side, vertically centered.
                                    Image(painter = painterResource(R.drawable.ic_ai_chat_swipe_play_tag), modifier = Modifier.padding(start = 10.dp).size(40.dp), contentDescription = null)
                                }
                            }
                        }
                        Spacer(Modifier.height(30.dp))
                        // Drama title and description come from detailPageDramaInfo, which is read
                        // apart from belongToDrama used by the play tab, so they can show without
                        // the tab.
                        Text(text = (botInfo?.detailPageDramaInfo?.title ?: ""), style = TextStyle(color = Color.Black, fontSize = 18.sp, fontFamily = FontFamily(Font(R.font.syh_bold, FontWeight.Bold))))
                        Spacer(Modifier.height(10.dp))
                        Text(text = (botInfo?.detailPageDramaInfo?.description ?: ""), color = colorResource(R.color.color_text_666666), fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.syh_regular)))
                        // Adds 60dp of empty space after the description at the end of the scroll.
                        Spacer(Modifier.height(60.dp))
                    }
                }
            }
        }
    }

    /**
     * BaseComposeActivity's content hook; the view model passed in is the one the screen collects
     * from.
     */
    @Composable
    override fun createContent(vm: AiBotDetailViewModel) {
        AiBotDetailScreen(vm)
    }

    /**
     * Resolves the bot in two stages. A non-null "botJson" extra is parsed with Gson and, if
     * parsing yields a bot, published at once; the extra stays in botJson even when parsing gives
     * null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        botJson =
            intent?.getStringExtra("botJson")?.also {
                bot = Gson().fromJson(it, Bot::class.java)
                if (bot != null) {
                    // Writing viewModel.bot is what makes the screen show the bot, since the
                    // screen reads vm.bot rather than this field.
                    viewModel.bot.value = bot
                }
            }
        // Falls back to loading by id when there was no JSON or it parsed to null; botId comes
        // from the "botId" extra, or from the "bot_id" query parameter when that extra is null or
        // empty.
        if (botJson == null || bot == null) {
            botId = intent?.getStringExtra("botId")
            if (TextUtils.isEmpty(botId)) {
                botId = IntentUtil.getIntentQueryParameter(intent, "bot_id")
            }
            botId?.let {
                // loadBotDetail reports through a callback; the result is stored in bot and copied
                // to viewModel.bot only when non-null, so a null result leaves the state unset.
                // Nothing is requested when no id was found.
                viewModel.loadBotDetail(it) { bot ->
                    this.bot = bot
                    bot?.let { viewModel.bot.value = this.bot }
                }
            }
        }
    }
}
