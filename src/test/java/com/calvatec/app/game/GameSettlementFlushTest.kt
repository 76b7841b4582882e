package com.calvatec.app.game

import android.app.Application
import androidx.test.core.app.ApplicationProvider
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
import com.calvatec.stub.backend.BackendServer
import com.valvazo.common.util.AppUtils
import com.valvazo.common.util.ContextHolder
import com.valvazo.playhouse.data.http.api.GameMainStoryApi
import com.valvazo.playhouse.data.http.dto.game.mainstory.StartGameChapterRequestDto
import com.valvazo.playhouse.model.entity.UserBean
import com.valvazo.playhouse.model.entity.UserExtendBean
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
import storage.PreferenceStore
import unnamed.RetrofitClient

/** J08: a chapter run's settlement is sent to the server, and its completion event is flushed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameSettlementFlushTest {
    private lateinit var api: GameMainStoryApi
    private val store = GameServerRunPersistence()

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        AppUtils.setAppContext(context)
        ContextHolder.getInstance().setContext(context)
        PreferenceStore.putString("valvazo_env_url", BackendServer.start())
        UserSession.getInstance().onLocalUserChanged(UserBean().apply { user = UserExtendBean().apply { id = "7001" } })
        api = RetrofitClient.instance.create(GameMainStoryApi::class.java, RetrofitHelper.getInstance().getBaseUrl())
    }

    private fun settlement(runKey: String, requestId: String) = GamePendingServerSettlement(
        "7001", runKey, "911", "1", requestId,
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
        assertTrue(store.pending("7001").isEmpty())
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
        assertEquals(listOf(refused), store.pending("7001"))
    }

    @Test
    fun onlyCompletedSettlementsQueueAnEvent() = runBlocking {
        val open = GameServerNodeResult("GAME_CHAPTER_PROGRESS_STATUS_IN_PROGRESS", null, null, emptyList())
        assertThrows(IllegalArgumentException::class.java) {
            runBlocking { GameMainStoryCompletionDelivery.journal.persist("7001", settlement("run-9", "r").completionContext!!, open) }
        }
        assertTrue(GameMainStoryCompletionDelivery.journal.loadState().pending.isEmpty())
    }
}
