package com.calvatec.app.game

import android.content.Intent
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.game.aichat.GameAiChatActivity
import com.calvatec.app.game.aichat.GameAiChatScreenState
import com.calvatec.app.game.aichat.GameAiChatViewModel
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.calvatec.stub.backend.BackendServer
import com.galrabex.androidktx.AndroidKTX
import com.galrabex.androidktx.okhttp.OkExt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The game's AI chat page as its route (/game/ai_chat_page) opens it, chatting with a character against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class GameAiChatJobTest {

    @Test
    fun aMessageSentIsAnsweredByTheCharacter() {
        val app = ApplicationProvider.getApplicationContext<StandInBackendApplication>()
        AndroidKTX.init(app)
        StandInSession.online(app)
        val host = BackendServer.start() + "/"
        OkExt.baseUrl("chatAi", host).baseUrl("okhttp", host)
        val launch = Intent(app, GameAiChatActivity::class.java)
            .putExtra("characterCardId", "301").putExtra("fromPage", "game_memory").putExtra("gameCharacterId", "901")
        ActivityScenario.launch<GameAiChatActivity>(launch).onActivity { activity ->
            val chat: GameAiChatViewModel = activity.viewModel
            StandInSession.await { chat.screenState.value.takeIf { it == GameAiChatScreenState.CONTENT } }
            assertEquals("Lina", StandInSession.await { chat.characterCard.value }.name)
            chat.sendMessage("Hello there")
            val reply = StandInSession.await { chat.chatMessages.value.lastOrNull()?.takeIf { it.role == GameAiChatViewModel.ROLE_ASSISTANT } }
            assertEquals("Hello to you too! I'm Lina. A barista who remembers every order.", reply.content)
            assertEquals(listOf("user", "assistant"), chat.chatMessages.value.takeLast(2).map { it.role })
            assertEquals("Hello there", chat.chatMessages.value.takeLast(2).first().content)
            // The reply raised the affection between the player and the character.
            assertEquals(1, reply.affectionDelta)
            assertTrue(chat.relationship.value!!.affectionValue!! > 0)
            assertEquals(false, chat.isSending.value)
        }
    }
}
