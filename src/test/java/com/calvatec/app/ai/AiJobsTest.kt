package com.calvatec.app.ai

import com.calvatec.app.start.StandInSession
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.ai.chat.AiNewSwipeViewModel
import com.calvatec.app.ai.viewmodel.AiBotCollectViewModel
import com.calvatec.app.ai.viewmodel.AiBotDetailViewModel
import com.calvatec.app.ai.viewmodel.AiBotListViewModel
import com.calvatec.app.ai.viewmodel.AiBotMainViewModel
import com.calvatec.app.ai.viewmodel.AiBotPlayerViewModel
import com.calvatec.app.ai.viewmodel.AiBotSwipeImageViewModel
import com.calvatec.app.ai.viewmodel.AiVideoListViewModel
import com.calvatec.stub.backend.BackendServer
import com.galrabex.androidktx.AndroidKTX
import com.galrabex.androidktx.okhttp.OkExt
import com.valvazo.common.util.AppUtils
import com.valvazo.playhouse.model.entity.Bot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The AI chat jobs' view models against the AI chat host stand-in (seed bots: Lina 301, Kai 302, Professor Vale 303). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AiJobsTest {

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        AppUtils.setAppContext(context)
        AndroidKTX.init(context)
        // the host has a network with internet
        StandInSession.online(context)
        val host = BackendServer.start() + "/"
        OkExt.baseUrl("chatAi", host).baseUrl("okhttp", host)
    }

    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(check())
    }

    /** The hub's feed of bot posts; a like is kept by the server and can be taken back. */
    @Test
    fun hubFeedAndPostLikes() {
        val vm = AiBotMainViewModel()
        vm.loadPosts()
        waitFor { vm.postsFlow.value.isNotEmpty() }
        val post = vm.postsFlow.value.first { it.botMini?.name == "Lina" }
        assertEquals("A barista who remembers every order.", post.content)

        vm.createRelation(post.id!!, "POST_RELATION_TYPE_LIKE")
        waitFor { vm.postsFlow.value.first { it.id == post.id }.relations.orEmpty().isNotEmpty() }
        val liked = vm.postsFlow.value.first { it.id == post.id }
        assertEquals("POST_RELATION_TYPE_LIKE", liked.relations!!.single().type)
        assertEquals(1, liked.stat?.likeCount)

        vm.removeRelation(post.id!!, "POST_RELATION_TYPE_LIKE")
        waitFor { vm.postsFlow.value.first { it.id == post.id }.relations.orEmpty().isEmpty() }
    }

    /** A like of a post the server does not know leaves the feed as it was. */
    @Test
    fun likeOfUnknownPostChangesNothing() {
        val vm = AiBotMainViewModel()
        vm.loadPosts()
        waitFor { vm.postsFlow.value.isNotEmpty() }
        val before = vm.postsFlow.value
        vm.createRelation("post-none", "POST_RELATION_TYPE_LIKE")
        Thread.sleep(500)
        assertEquals(before, vm.postsFlow.value)
    }

    /** Recommended bots; the detail pager holds only the bots with a drama of their own. */
    @Test
    fun botListRecommendations() {
        val vm = AiBotListViewModel()
        vm.loadRecommendedBots()
        waitFor { vm.bots.value.size == 3 }
        assertEquals(listOf("Lina", "Kai", "Professor Vale"), vm.bots.value.map { it.name })
        assertEquals("The Secret Heir", vm.detailBots.value.first { it.id == "301" }.detailPageDramaInfo?.title)
    }

    /** The swipe deck puts the bot the user came from on top. */
    @Test
    fun swipeDeckStartsWithTheChosenBot() {
        val vm = AiBotSwipeImageViewModel()
        vm.loadRecommendBots(false, "303")
        waitFor { vm.botsFlow.value.isNotEmpty() }
        assertEquals(listOf("303", "301", "302"), vm.botsFlow.value.map { it.id })
    }

    /** A bot's profile for the detail page and the player; an unknown bot gives nothing. */
    @Test
    fun botDetailAndPlayer() {
        var detail: Any? = null
        AiBotDetailViewModel().loadBotDetail("302") { detail = it }
        waitFor { detail != null }
        assertEquals("A knight sworn to protect you.", (detail as Bot).description)

        var played: Bot? = null
        AiBotPlayerViewModel().loadBot("301") { played = it }
        waitFor { played != null }
        assertEquals("Lina", played!!.name)

        var unknown: Any? = "none yet"
        AiBotDetailViewModel().loadBotDetail("999") { unknown = it }
        Thread.sleep(500)
        assertEquals("none yet", unknown)
    }

    /** A post the user collects shows in that bot's collection, and only there. */
    @Test
    fun collectedPostsOfABot() {
        val hub = AiBotMainViewModel()
        hub.loadPosts()
        waitFor { hub.postsFlow.value.isNotEmpty() }
        hub.createRelation("post-302", "POST_RELATION_TYPE_COLLECT")
        waitFor { hub.postsFlow.value.first { it.id == "post-302" }.relations.orEmpty().isNotEmpty() }

        val kai = AiBotCollectViewModel()
        kai.loadRelatedPosts("302")
        waitFor { kai.posts.value.isNotEmpty() }
        assertEquals(listOf("post-302"), kai.posts.value.map { it.id })

        val lina = AiBotCollectViewModel()
        lina.setLoadingMore(true)
        lina.loadRelatedPosts("301")
        waitFor { !lina.loadingMore.value }
        assertTrue(lina.posts.value.isEmpty())
    }

    /** The character cards of the new chat engine, the requested card first. */
    @Test
    fun characterCardsForTheSwipePage() {
        val vm = AiNewSwipeViewModel()
        vm.loadCards(false, "302")
        // The deck follows the cards once they are dealt.
        waitFor { vm.cards.value.size == 3 && vm.deck.value == vm.cards.value }
        assertEquals("Kai", vm.cards.value.first().name)
    }

    /** The AI drama trailers list. */
    @Test
    fun aiDramaTrailers() {
        val vm = AiVideoListViewModel()
        vm.loadDramas(false)
        waitFor { vm.dramaListFlow.value.isNotEmpty() }
        assertTrue(vm.dramaListFlow.value.any { it.title == "The Secret Heir" })
        assertNull(vm.dramaListFlow.value.firstOrNull { it.title.isNullOrEmpty() })
    }
}
