package com.calvatec.app.game

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.data.UserSession
import com.calvatec.app.R
import com.calvatec.app.game.analytics.GameDeliveredMainStoryCompletion
import com.calvatec.app.game.analytics.GameMainStoryCompletionDelivery
import com.calvatec.app.game.onboarding.GameOnboardingCheckpoint
import com.calvatec.app.start.AppStart
import com.calvatec.app.start.HomeBar
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import storage.PreferenceStore

/** The story game, opened from the launcher by the bar's game item and played against the backend stand-in: lobby and nickname, the chapter screen's dialogue, a memory story played to its finish, check-in, claim and the completed-task notice, and a settled chapter's completion event delivered by its worker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class GameJobsTest {

    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private lateinit var controller: ActivityController<GameHostActivity>
    private lateinit var host: GameHostActivity
    private lateinit var game: GameViewModel

    @Before
    fun setUp() {
        StandInSession.pointAtStandIn(context)
        StandInSession.online(context)
        // A new device user (a new player) for each test.
        PreferenceStore.putString("key_unique_device_id", "game-" + System.nanoTime())
        StandInSession.bootstrapDeviceUser()
        controller = HomeBar.open(R.id.menu_game, GameHostActivity::class.java)
        host = controller.get()
        game = host.gameViewModel
        // A new player is sent to the prologue first.
        StandInSession.await { game.destinationState.value.takeIf { it == GameDestination.PROLOGUE } }
    }

    /**
     * Closes the host with its composition and runs what it left queued. Compose's UI dispatcher outlives a test:
     * a timer of a screen left open (the task notice's 4 s) that fires between tests leaves it waiting for a
     * message the looper reset drops, and no later screen of the class is drawn again.
     */
    @After
    fun close() {
        controller.pause().stop().destroy()
        runCatching { host.windowManager.removeViewImmediate(host.window.decorView) }
        AppStart.close()
    }

    private fun shows(destination: GameDestination) = StandInSession.await { game.destinationState.value.takeIf { it == destination } }

    @Test
    fun lobbyOpensOnTheSelectedScript() {
        ShowLobbyReference(game)()
        shows(GameDestination.LOBBY)
        val lobby = game.lobbyState.value!!
        assertEquals("The Runaway Princess", lobby.currentScript?.displayName)
        assertEquals(listOf("901", "902"), lobby.snapshot?.candidateCharacterIds)
        assertEquals("951", game.selectedScriptId)
        // Back goes to the prologue the lobby was opened from.
        assertTrue(game.navigateBack())
        assertEquals(GameDestination.PROLOGUE, game.destinationState.value)
    }
    @Test
    fun lobbyNicknameIsSavedOnTheServer() {
        ShowLobbyReference(game)()
        shows(GameDestination.LOBBY)
        // A name wider than 10 is not sent.
        NicknameSubmitReference(game)("Moonlit Traveller")
        assertFalse(game.profileState.value.isNicknameUpdating)
        NicknameSubmitReference(game)("  Moon Fox ")
        StandInSession.await { AppStart.describe(host.window.decorView).takeIf { "text: Moon Fox" in it } }
        assertEquals("Moon Fox", runBlocking { game.runtimeRepository().profile() }.nickname)
    }

    @Test
    fun chapterPlaysThroughItsChoicesToItsSettlement() {
        ChapterSelectReference(game)()
        shows(GameDestination.CHARACTER_SELECT)
        game.openChapter("911")
        shows(GameDestination.CHAPTER_DEMO)
        assertEquals("n1", game.chapterState.value.currentNode?.nodeKey)
        // The paid choice takes 2 of the new player's 30 diamonds and leads to its own node.
        game.chooseChoice("o2")
        val settled = StandInSession.await { game.chapterState.value.settlement }
        assertEquals(28L, game.walletState.value.diamondBalance)
        assertEquals("n3", game.chapterState.value.currentNode?.nodeKey)
        assertEquals("GAME_CHAPTER_PROGRESS_STATUS_COMPLETED", settled.status)
        assertEquals(listOf(GameRewardCard("GAME_REWARD_ITEM_TYPE_DIAMOND", 10L)), game.rewardCardsState.value)
        // The next chapter is reached but sold for 3 diamonds: it is offered, bought, and played.
        CompleteAndPlayNextChapterReference(game)()
        val offer = StandInSession.await { game.paidUnlockState.value }
        assertEquals(GamePaidUnlockTarget("912", 3, "Unlock for 3 diamonds"), offer.target)
        game.confirmPaidUnlock()
        StandInSession.await { game.chapterState.value.chapterId.takeIf { it == "912" } }
        assertEquals(28L + 10L - 3L, game.walletState.value.diamondBalance)
    }

    @Test
    fun settledChapterCompletionIsDeliveredByItsWorker() {
        ChapterSelectReference(game)()
        shows(GameDestination.CHARACTER_SELECT)
        game.openChapter("911")
        shows(GameDestination.CHAPTER_DEMO)
        val eventId = "cv:${game.chapterState.value.serverChapter!!.runKey}:settle"
        game.chooseChoice("o2")
        StandInSession.await { game.chapterState.value.settlement }
        // The queued completion is sent by the flush worker and moved from pending to delivered.
        val state = StandInSession.await { GameMainStoryCompletionDelivery.journal.loadState().takeIf { it.delivered.isNotEmpty() } }
        assertEquals(emptyList<Any>(), state.pending)
        assertEquals(listOf(GameDeliveredMainStoryCompletion(UserSession.getInstance().userId, eventId)), state.delivered)
        val tracked = ShadowLog.getLogsForTag("AnalyticsTracker").map { it.msg }
        assertTrue(tracked.any { it.startsWith("character_verse_main_story_complete ") && eventId in it })
    }

    @Test
    fun chapterScreenListsTheLinesOfEachNodeReached() {
        ChapterSelectReference(game)()
        shows(GameDestination.CHARACTER_SELECT)
        game.openChapter("911")
        shows(GameDestination.CHAPTER_DEMO)
        assertEquals(listOf("Aria: The gate is open. Do we run?"), StandInSession.await { dialogueShown().takeIf { it.isNotEmpty() } })
        game.chooseChoice("o2")
        StandInSession.await { game.chapterState.value.settlement }
        val shown = StandInSession.await { AppStart.describe(host.window.decorView).takeIf { "text: Next chapter" in it } }
        assertEquals(listOf("Aria: The gate is open. Do we run?", "Ren: Under the moon, nobody saw us."), dialogueShown(shown))
    }

    private fun dialogueShown(shown: List<String> = AppStart.describe(host.window.decorView)) =
        shown.map { it.removePrefix("text: ") }.filter { ": " in it }

    @Test
    fun choosingAScriptListsItsChapters() {
        ShowLobbyReference(game)()
        shows(GameDestination.LOBBY)
        ChapterSelectReference(game)()
        shows(GameDestination.CHARACTER_SELECT)
        assertEquals(setOf("951"), game.scriptEntries.keys)
        ScriptSelectHandler(game, "951")
        shows(GameDestination.CHAPTER_SELECT)
        val chapters = game.chapterListState.value
        assertEquals(listOf("911", "912"), chapters.map { it.chapterId })
        assertEquals(listOf(true, false), chapters.map { it.unlocked })
    }

    @Test
    fun memoryCardsListWhatThePlayerOwns() {
        ShowLobbyReference(game)()
        shows(GameDestination.LOBBY)
        game.openMemories()
        shows(GameDestination.MEMORIES)
        val cards = game.memoryCardsState.value.cards
        assertEquals(listOf("961", "962"), cards.map { it.cardPackId })
        assertTrue(cards.none { it.isOwned })
        // A card not owned has no story to play.
        game.openMemoryStory("961")
        StandInSession.await { game.serverLoadingState.value.errorMessage }
        assertEquals(GameDestination.MEMORIES, game.destinationState.value)
    }

    @Test
    fun shopShowsItsGoodsAndTheWallet() {
        ShopOpenReference(game)()
        shows(GameDestination.SHOP)
        val shop = game.shopState.value
        assertEquals("LOBBY", shop.source)
        assertEquals(listOf("971"), shop.catalog!!.diamondGoods.map { it.id })
        assertEquals(listOf("961", "962"), shop.catalog!!.cardPackGoods.map { it.id })
        assertEquals(shop.catalog!!.wallet, game.walletState.value)
    }

    @Test
    fun cardPackExchangedInTheShopIsOwnedAndItsStoryPlays() {
        ShopOpenReference(game)()
        shows(GameDestination.SHOP)
        // The new player's 2 card tickets pay for card 961.
        game.openCardExchange("961")
        assertEquals(2L, StandInSession.await { game.cardExchangeState.value.offer }.price)
        ConfirmCardExchangeAction(game)()
        val result = StandInSession.await { game.cardExchangeState.value.result }
        assertEquals("961", result.grantedCardPack.cardPackId)
        assertEquals(0L, result.cardTicketBalance)
        StandInSession.await { game.shopState.value.catalog?.cardPackGoods?.single { it.id == "961" }?.takeIf { it.isOwned } }
        game.openMemories()
        StandInSession.await { game.memoryCardsState.value.cards.singleOrNull { it.cardPackId == "961" && it.isOwned } }
        game.openMemoryStory("961")
        shows(GameDestination.MEMORY_STORY)
        // Its story plays its lines; the last node finishes the run on the server and the memories show again.
        assertEquals(listOf("Aria: The gate is open. Do we run?"), StandInSession.await { dialogueShown().takeIf { it.isNotEmpty() } })
        game.chooseChoice("o1")
        shows(GameDestination.MEMORIES)
    }

    @Test
    fun refusedCardPackExchangeShowsTheReasonAndIsNotKeptPending() {
        ShopOpenReference(game)()
        shows(GameDestination.SHOP)
        // Card 962 takes 3 card tickets; the new player has 2.
        game.openCardExchange("962")
        StandInSession.await { game.cardExchangeState.value.offer }
        ConfirmCardExchangeAction(game)()
        StandInSession.await { ShadowToast.getTextOfLatestToast()?.takeIf { it.endsWith("not enough tickets") } }
        assertNull(game.cardExchangeState.value.messageRes)
        // Another pack opens its own offer.
        game.openCardExchange("961")
        StandInSession.await { game.cardExchangeState.value.offer?.takeIf { it.cardPackId == "961" } }
    }

    @Test
    fun checkInCompletesItsTaskWhoseRewardIsClaimedOnce() {
        BeginnerTasksReference(game)()
        shows(GameDestination.TASK_CENTER)
        assertEquals("GAME_TASK_PROGRESS_STATUS_IN_PROGRESS", task("982"))
        game.checkIn()
        StandInSession.await { game.rewardCardsState.value.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(GameRewardCard("GAME_REWARD_ITEM_TYPE_DIAMOND", 2L)), game.rewardCardsState.value)
        assertEquals("GAME_TASK_PROGRESS_STATUS_COMPLETED", task("982"))
        claim("982", fromOnboarding = false)
        assertEquals(listOf(GameRewardCard("GAME_REWARD_ITEM_TYPE_CARD_TICKET", 1L)), game.rewardCardsState.value)
        // One check-in a day.
        game.checkIn()
        StandInSession.await { game.inlineErrorState.value["TASK_CHECK_IN"] }
    }

    @Test
    fun completedTaskNoticeShowsAndIsSeenOnce() {
        BeginnerTasksReference(game)()
        shows(GameDestination.TASK_CENTER)
        game.checkIn()
        StandInSession.await { AppStart.describe(host.window.decorView).takeIf { "text: Check in today done" in it } }
        TaskCompletionNoticeOpenAction(game)()
        assertEquals(null, game.taskNotice.value)
        // The server was told the notice was seen: it has none left to show.
        StandInSession.await { runBlocking { game.serverTaskRepository().notifications() }.takeIf { it.isEmpty() } }
        assertEquals(GameDestination.TASK_CENTER, game.destinationState.value)
    }

    @Test
    fun completedTaskNoticeStaysWhileAChapterPlays() {
        ChapterSelectReference(game)()
        shows(GameDestination.CHARACTER_SELECT)
        game.openChapter("911")
        shows(GameDestination.CHAPTER_DEMO)
        game.chooseChoice("o2")
        // The settled chapter completes task 981; a tap on its notice waits until the chapter is left.
        val notice = StandInSession.await { game.taskNotice.value }
        assertEquals("981", notice.taskId)
        TaskCompletionNoticeOpenAction(game)()
        assertEquals(notice, game.taskNotice.value)
    }

    @Test
    fun onboardingOpensOnFirstEntryAndSavesItsProgress() {
        ShowLobbyReference(game)()
        shows(GameDestination.LOBBY)
        StandInSession.await { game.overlayState.value.takeIf { it == "onboarding" } }
        val onboarding = game.onboardingRepository().state
        game.saveOnboardingCheckpoint(GameOnboardingCheckpoint.TASK_CHECK_IN_TAB)
        StandInSession.await { onboarding.value.takeIf { it.revision == 1L } }
        assertEquals(GameOnboardingCheckpoint.TASK_CHECK_IN_TAB, onboarding.value.checkpoint)
        // Claiming the first task from the guide moves it on, with that task.
        BeginnerTasksReference(game)()
        shows(GameDestination.TASK_CENTER)
        game.checkIn()
        StandInSession.await { task("982").takeIf { it == "GAME_TASK_PROGRESS_STATUS_COMPLETED" } }
        claim("982", fromOnboarding = true)
        StandInSession.await { onboarding.value.takeIf { it.revision == 2L } }
        assertEquals(GameOnboardingCheckpoint.TASK_FIRST_CLAIM, onboarding.value.checkpoint)
        assertEquals("982", onboarding.value.context.taskId)
    }

    private fun task(taskId: String) = game.serverTaskState.value!!.tasks.single { it.taskId == taskId }.progressStatus

    private fun claim(taskId: String, fromOnboarding: Boolean) {
        game.handleServerTaskPrimaryAction(taskId, "claim-$taskId", game.onboardingRepository().state.value, fromOnboarding)
        StandInSession.await { task(taskId).takeIf { it == "GAME_TASK_PROGRESS_STATUS_CLAIMED" } }
    }
}
