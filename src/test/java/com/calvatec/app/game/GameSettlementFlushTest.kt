package com.calvatec.app.game

import app.data.RemoteDataProxy
import app.data.UserSession
import com.calvatec.app.game.analytics.GameMainStoryCompletionContext
import com.calvatec.app.game.analytics.GameMainStoryCompletionDelivery
import com.calvatec.app.game.analytics.flushOnWorker
import com.calvatec.app.game.analytics.persist
import com.calvatec.app.game.data.runtime.GameMainStoryCompletionJournal
import com.calvatec.app.game.data.runtime.GamePendingServerSettlement
import com.calvatec.app.game.data.runtime.GameServerNodeEvent
import com.calvatec.app.game.data.runtime.GameServerNodeEventType
import com.calvatec.app.game.data.runtime.GameServerNodeResult
import com.calvatec.app.game.data.runtime.GameServerNodeType
import com.calvatec.app.game.data.runtime.GameServerRunPersistence
import com.calvatec.app.game.data.runtime.submitPendingGameSettlement
import com.calvatec.app.start.StandInBackendApplication
import com.valvazo.playhouse.data.http.api.GameMainStoryApi
import com.valvazo.playhouse.data.http.dto.game.mainstory.StartGameChapterRequestDto
import com.valvazo.playhouse.model.usecase.login.GetCurrentUserObserUseCase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import network.RetrofitHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.RetrofitClient

/** A chapter run's settlement is sent to the server, and its completion event is flushed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class GameSettlementFlushTest {
    private lateinit var api: GameMainStoryApi
    private lateinit var owner: String
    private val store = GameServerRunPersistence()

    @Before
    fun setUp() {
        // The app's own start: the stand-in's device user is bootstrapped and becomes the session.
        GetCurrentUserObserUseCase(RemoteDataProxy.getInstance()).buildUseCaseObservable().test().awaitDone(20, TimeUnit.SECONDS)
        owner = UserSession.getInstance().userId
        api = RetrofitClient.instance.create(GameMainStoryApi::class.java, RetrofitHelper.getInstance().getBaseUrl())
    }

    private fun settlement(runKey: String, requestId: String) = GamePendingServerSettlement(
        owner, runKey, "911", "1", requestId,
        listOf("n1", "n2").mapIndexed { i, node ->
            GameServerNodeEvent(runKey, "e$i", i, GameServerNodeEventType.ENTER_NODE, node, GameServerNodeType.PPT_DIALOGUE, occurredAtMs = 1L)
        },
        completionContext = GameMainStoryCompletionContext(
            runKey, "951", "911", "901", listOf("901"), "lobby", "1", runKey, listOf("n1", "n2"), 30,
        ),
    )

    private suspend fun submit(s: GamePendingServerSettlement) =
        submitPendingGameSettlement(store, s, GameMainStoryCompletionJournal(api), {}, { true }, GameMainStoryCompletionDelivery)

    @Test
    fun settledChapterIsQueuedAndFlushed() = runBlocking {
        val runKey = api.startGameChapter(StartGameChapterRequestDto("911", "start-1"))!!.data.runKey
        val result = submit(settlement(runKey, "settle-1"))!!

        assertEquals("GAME_CHAPTER_PROGRESS_STATUS_COMPLETED", result.status)
        assertEquals("n2", result.node?.nodeKey)
        assertTrue(store.pending(owner).isEmpty())
        val journal = GameMainStoryCompletionDelivery.journal
        assertEquals(listOf("cv:$runKey:settle"), journal.loadState().pending.map { it.eventId })

        flushOnWorker()
        val state = journal.loadState()
        assertTrue(state.pending.isEmpty())
        assertEquals("cv:$runKey:settle", state.delivered.single().eventId)
    }

    @Test
    fun settlementTheServerRefusesStaysPending() = runBlocking {
        val refused = settlement("run-unknown", "settle-2")
        assertThrows(IllegalStateException::class.java) { runBlocking { submit(refused) } }
        assertEquals(listOf(refused), store.pending(owner))
    }

    @Test
    fun onlyCompletedSettlementsQueueAnEvent() = runBlocking {
        val open = GameServerNodeResult("GAME_CHAPTER_PROGRESS_STATUS_IN_PROGRESS", null, null, emptyList())
        assertThrows(IllegalArgumentException::class.java) {
            runBlocking { GameMainStoryCompletionDelivery.journal.persist(owner, settlement("run-9", "r").completionContext!!, open) }
        }
        assertTrue(GameMainStoryCompletionDelivery.journal.loadState().pending.isEmpty())
    }
}
