package com.calvatec.app.ai

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.ai.activity.AiBotCollectActivity
import com.calvatec.app.ai.activity.AiBotCollectImageShowActivity
import com.calvatec.app.ai.viewmodel.AiBotMainViewModel
import com.calvatec.app.ai.activity.AiBotDetailActivity
import com.calvatec.app.ai.activity.AiBotMainActivity
import com.calvatec.app.ai.activity.AiBotListActivity
import com.calvatec.app.ai.activity.AiBotPlayerActivity
import com.calvatec.app.ai.activity.AiRuleActivity
import com.calvatec.app.ai.activity.AiVideoListActivity
import com.calvatec.app.ai.activity.AiBotSwipeImageActivity
import com.calvatec.app.ai.activity.AiChatActivity
import com.calvatec.app.ai.chat.AiNewChatActivity
import com.calvatec.app.R
import com.calvatec.app.home.view.activity.HomeActivity
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.HomeBar
import com.calvatec.app.ai.chat.AiNewSwipeActivity
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.calvatec.stub.backend.BackendServer
import com.galrabex.androidktx.AndroidKTX
import com.galrabex.androidktx.okhttp.OkExt
import org.junit.Assert.assertEquals
import org.junit.Before
import storage.PreferenceStore
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The AI screens as their routes open them (the route's extras in the intent), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class AiScreensTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<StandInBackendApplication>()

    @Before
    fun online() {
        // the app's static HTTP client context and hosts persist across test classes: point them at this run's app
        AndroidKTX.init(app)
        StandInSession.online(app)
        val host = BackendServer.start() + "/"
        OkExt.baseUrl("chatAi", host).baseUrl("okhttp", host)
        // ARouter starts routes from the Application it was first given (a static kept across tests): this test's
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply { isAccessible = true }.set(null, app)
        HomeBar.language("en")
    }

    private inline fun <reified T : android.app.Activity> open(vararg extras: Pair<String, String>): ActivityScenario<T> =
        ActivityScenario.launch(Intent(app, T::class.java).apply { extras.forEach { putExtra(it.first, it.second) } })

    /** The app opened at [link] as a tapped link opens it: the screen the home routes it to. */
    private inline fun <reified T : android.app.Activity> routed(link: String): ActivityScenario<T> {
        val intent = try {
            AppStart.launch(link).also { assertEquals(T::class.java, it.javaClass) }.intent
        } finally {
            AppStart.close()
        }
        return ActivityScenario.launch(intent)
    }

    /** The closeness rules page (/ai/level/rule) shows its title. */
    @Test
    fun levelRulesPage() {
        open<AiRuleActivity>().use {
            compose.onNodeWithText("Rules text").assertExists()
        }
    }

    /** The bot list (/ai/bot_list): the recommended bots are listed by name. */
    @Test
    fun recommendedBotList() {
        open<AiBotListActivity>().use {
            compose.waitUntil(20_000) { compose.onAllNodesWithText("Professor Vale").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Lina").assertExists()
        }
    }

    /** The bot detail (/ai/bot_detail, botId): the bot's profile is loaded and shown. */
    @Test
    fun botDetailPage() {
        open<AiBotDetailActivity>("botId" to "302").use {
            compose.waitUntil(20_000) { compose.onAllNodesWithText("A knight sworn to protect you.").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Kai").assertExists()
        }
    }

    /** The bot player (/ai/bot_player, botId): the chat button shows once the bot is loaded; an unknown bot gives none. */
    @Test
    fun botPlayerChatButton() {
        open<AiBotPlayerActivity>("botId" to "301").use {
            compose.waitUntil(20_000) { compose.onAllNodesWithText("Chat").fetchSemanticsNodes().isNotEmpty() }
        }
        open<AiBotPlayerActivity>("botId" to "999").use {
            Thread.sleep(500)
            compose.waitForIdle()
            compose.onNodeWithText("Chat").assertDoesNotExist()
        }
    }

    /** The bot swipe page (/ai/bot_list/swipe_image, botId): the recommended bots become cards, the asked-for bot put first. */
    @Test
    fun swipeBotCards() {
        PreferenceStore.putBoolean("ai_chat_swipe_new_guide", false)
        open<AiBotSwipeImageActivity>("botId" to "302").use { scenario ->
            compose.waitUntil(20_000) { compose.onAllNodesWithText("Kai").fetchSemanticsNodes().isNotEmpty() }
            scenario.onActivity { assertEquals("302", it.viewModel.botsFlow.value.first().id) }
            compose.onNodeWithText("Lina").assertExists()
        }
    }

    /**
     * The new chat from a link (/ai/new_chat_page, characterCardId): a message sent to the character gets its reply, shown in the
     * message box; the title takes the card's name and the diamond count the wallet the reply's stream sends.
     */
    @Test
    fun newChatReply() {
        routed<AiNewChatActivity>("shortdrama:///ai/new_chat_page?characterCardId=301").use {
            compose.onNode(hasSetTextAction()).performTextInput("hello")
            compose.onNodeWithText(app.getString(R.string.input_place_text)).performClick()
            compose.waitUntil(20_000) {
                compose.onAllNodesWithText("Hello to you too!", substring = true).fetchSemanticsNodes().isNotEmpty()
            }
            // A new user's 30 diamonds.
            compose.waitUntil(20_000) { compose.onAllNodesWithText("30").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Lina").assertExists()
        }
    }

    /** The new chat from the AI tab's Messages: a chat's session is listed with its last message; a tap reopens that session. */
    @Test
    fun messagesTabReopensTheSession() {
        listOf("ai_chat_tab_guide", "ai_chat_message_guide", "ai_chat_swipe_new_guide").forEach { PreferenceStore.putBoolean(it, false) }
        open<AiNewChatActivity>("characterCardId" to "302").use {
            compose.onNodeWithText(app.getString(R.string.input_place_text)).assertIsNotEnabled() // an empty message is not sent
            compose.onNode(hasSetTextAction()).performTextInput("meet me at the gate")
            compose.onNodeWithText(app.getString(R.string.input_place_text)).performClick()
            compose.waitUntil(20_000) { compose.onAllNodesWithText("Tell me more about gate.", substring = true).fetchSemanticsNodes().isNotEmpty() }
        }
        val chat = open<AiBotMainActivity>().use {
            compose.onNodeWithText("Messages").performClick()
            compose.waitUntil(20_000) { compose.onAllNodesWithText("Tell me more about gate.", substring = true).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Tell me more about gate.", substring = true).performClick()
            StandInSession.await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == AiNewChatActivity::class.java.name } }
        }
        assertEquals("session-302", chat.getStringExtra("sessionId"))
        ActivityScenario.launch<AiNewChatActivity>(chat).use { scenario ->
            compose.waitUntil(20_000) { var n = 0; scenario.onActivity { n = it.viewModel.messagesFlow.value.orEmpty().size }; n == 2 }
            scenario.onActivity { assertEquals("meet me at the gate", it.viewModel.messagesFlow.value!!.first().textContent) }
        }
    }

    /** The character card swipe page (/ai/new_swipe_page, characterCardId): the character cards are dealt, the asked-for card first. */
    @Test
    fun characterCardSwipe() {
        PreferenceStore.putBoolean("ai_chat_swipe_new_guide", false)
        open<AiNewSwipeActivity>("characterCardId" to "302", "fromPage" to "test").use { scenario ->
            compose.waitUntil(20_000) { compose.onAllNodesWithText("Kai").fetchSemanticsNodes().isNotEmpty() }
            scenario.onActivity { assertEquals("302", it.viewModel.cards.value.first().id) }
        }
    }

    /** The collected picture (/ai/bot_collect/image, url): the download button saves the shown picture into the album. */
    @Test
    fun collectedImageSavedToAlbum() {
        val url = BackendServer.start() + "/media/bot301.png"
        open<AiBotCollectImageShowActivity>("url" to url).use {
            compose.onAllNodes(hasClickAction()).onLast().performClick()
            assertEquals("Save collect image to album", StandInSession.await { ShadowToast.getTextOfLatestToast() })
        }
    }

    /** The AI tab (/ai/tab/main, botId) deals the character cards, the asked-for card on top; a tap on it opens its chat. */
    @Test
    fun aiTabSwipePage() {
        listOf("ai_chat_tab_guide", "ai_chat_message_guide", "ai_chat_swipe_new_guide").forEach { PreferenceStore.putBoolean(it, false) }
        open<AiBotMainActivity>("botId" to "302").use { scenario ->
            compose.waitUntil(20_000) { compose.onAllNodesWithText("Kai").fetchSemanticsNodes().isNotEmpty() }
            scenario.onActivity { assertEquals("302", it.viewModel.getSwipeViewModel().cards.value.first().id) }
            compose.onAllNodes(hasClickAction() and !hasText("", substring = true)).onLast().performClick() // a tap on the top card
            val chat = StandInSession.await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == AiNewChatActivity::class.java.name } }
            assertEquals("302", chat.getStringExtra("characterCardId"))
        }
    }

    /** The AI tab (/ai/tab/main, index 0): the feed shows posts that come without an id, two of them, side by side. */
    @Test
    fun feedShowsPostsWithoutId() {
        listOf("ai_chat_tab_guide", "ai_chat_message_guide", "ai_chat_swipe_new_guide").forEach { PreferenceStore.putBoolean(it, false) }
        ActivityScenario.launch<AiBotMainActivity>(Intent(app, AiBotMainActivity::class.java).putExtra("index", 0)).use { scenario ->
            scenario.onActivity { it.viewModel.loadPosts() }
            StandInSession.await { var n = 0; scenario.onActivity { n = it.viewModel.postsFlow.value.size }; n.takeIf { it >= 2 } }
            scenario.onActivity { it.viewModel.postsFlow.value = it.viewModel.postsFlow.value.map { p -> p.copy(id = null) } }
            compose.waitUntil(20_000) { compose.onAllNodesWithText("A barista who remembers every order.").fetchSemanticsNodes().isNotEmpty() }
            // Lina's post ends at the top of the screen, Kai's starts below it: both are on screen at once.
            compose.onNode(hasScrollToIndexAction()).performScrollToIndex(1)
            compose.onNode(hasScrollToIndexAction()).performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, -200f) }
            compose.onNodeWithText("A knight sworn to protect you.").assertExists()
        }
    }

    /**
     * The AI tab from the start: the home's AI chat slot (on the bar of a language other than English) opens the AI tab
     * (/ai/tab/main), whose feed the app config (read from the stand-in) turns on; a post liked and collected there
     * is kept by the stand-in.
     */
    @Test
    fun homeChatSlotOpensTheAiTabWhoseFeedPostIsLikedAndCollected() {
        listOf("ai_chat_tab_guide", "ai_chat_message_guide", "ai_chat_swipe_new_guide").forEach { PreferenceStore.putBoolean(it, false) }
        HomeBar.language("es")
        val home = AppStart.launch("") as HomeActivity
        val tab = try {
            StandInSession.await { home.viewModel.appConfigMutableLiveData.value }
            home.binding.mainBottom.selectedItemId = R.id.menu_for
            StandInSession.await { shadowOf(app).nextStartedActivity }
        } finally {
            AppStart.close()
        }
        assertEquals(AiBotMainActivity::class.java.name, tab.component?.className)
        assertEquals("homepage", tab.getStringExtra("fromPage"))
        ActivityScenario.launch<AiBotMainActivity>(tab).use { scenario ->
            compose.onNodeWithText("Feed").performClick()
            compose.waitUntil(20_000) { compose.onAllNodesWithText("A barista who remembers every order.").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(app.getString(R.string.age_tip) + " 24").assertExists()
            // Lina's post: its heart, then its collect icon.
            val icons = compose.onAllNodes(hasClickAction() and !hasText("", substring = true))
            icons[0].performSemanticsAction(SemanticsActions.OnClick)
            compose.waitUntil(20_000) { compose.onAllNodesWithText("1").fetchSemanticsNodes().isNotEmpty() }
            icons[1].performSemanticsAction(SemanticsActions.OnClick)
            val kept = StandInSession.await {
                var types: List<String?>? = null
                scenario.onActivity { types = it.viewModel.postsFlow.value.first { p -> p.id == "post-301" }.relations?.map { r -> r.type } }
                types?.takeIf { it.size == 2 }
            }
            assertEquals(listOf("POST_RELATION_TYPE_LIKE", "POST_RELATION_TYPE_COLLECT"), kept)
        }
    }

    /** The bot chat (/ai/chat_page from the bot detail's chat button): the bot's chat opens and a message gets the bot's reply. */
    @Test
    fun botDetailChatButtonOpensTheChat() {
        StandInSession.bootstrapDeviceUser() // the chat reads the user's diamonds
        val chat = open<AiBotDetailActivity>("botId" to "301").use {
            compose.waitUntil(20_000) { compose.onAllNodesWithText("Lina").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText(app.getString(R.string.chat_tips)).performClick()
            StandInSession.await { shadowOf(app).nextStartedActivity }
        }
        assertEquals(AiChatActivity::class.java.name, chat.component?.className)
        ActivityScenario.launch<AiChatActivity>(chat).use { scenario ->
            StandInSession.await { var n = 0; scenario.onActivity { n = it.viewModel.diamondBalance.value }; n.takeIf { it > 0 } }
            compose.onNode(hasSetTextAction()).performTextInput("hello")
            compose.onNodeWithText(app.getString(R.string.input_place_text)).performClick()
            compose.waitUntil(20_000) {
                compose.onAllNodesWithText("I'm Lina. A barista", substring = true).fetchSemanticsNodes().isNotEmpty()
            }
        }
    }

    /** A bot's collection from a link (/ai/bot_collect, botId): a post collected in the feed shows in its bot's collection; a tap opens its picture. */
    @Test
    fun collectedPostOpensItsPicture() {
        val feed = AiBotMainViewModel()
        feed.loadPosts()
        StandInSession.await { feed.postsFlow.value.takeIf { it.isNotEmpty() } }
        feed.createRelation("post-302", "POST_RELATION_TYPE_COLLECT")
        StandInSession.await { feed.postsFlow.value.firstOrNull { it.id == "post-302" && !it.relations.isNullOrEmpty() } }
        routed<AiBotCollectActivity>("shortdrama:///ai/bot_collect?botId=302&botName=Kai").use { scenario ->
            compose.waitUntil(20_000) { var n = 0; scenario.onActivity { n = it.viewModel.posts.value.size }; n == 1 }
            compose.onAllNodes(hasClickAction()).onLast().performClick()
            val image = StandInSession.await { shadowOf(app).nextStartedActivity }
            assertEquals(AiBotCollectImageShowActivity::class.java.name, image.component?.className)
            assertEquals(BackendServer.start() + "/media/cover/post302.png", image.getStringExtra("url"))
        }
    }

    /** The AI drama list (/community/ai/video_list): the AI dramas are listed; a tap plays the drama from its first episode. */
    @Test
    fun aiDramaListPlaysTheTappedDrama() {
        val play = open<AiVideoListActivity>().use {
            compose.waitUntil(20_000) { compose.onAllNodesWithText("The Secret Heir").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("The Secret Heir").performClick()
            StandInSession.await { shadowOf(app).nextStartedActivity }
        }
        assertEquals("com.calvatec.app.shortvideo.ShortVideoPlayActivity", play.component?.className)
        assertEquals("101", play.getStringExtra("dramaId"))
        assertEquals(0, play.getIntExtra("curIndex", -1))
    }
}
