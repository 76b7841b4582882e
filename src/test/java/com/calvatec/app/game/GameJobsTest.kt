package com.calvatec.app.game

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.start.StandInSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storage.PreferenceStore

/** J45-J51: the story game, opened in its host screen and played against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameJobsTest {

    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private lateinit var game: GameViewModel

    @Before
    fun setUp() {
        StandInSession.pointAtStandIn(context)
        StandInSession.online(context)
        // A new device user (a new player) for each test.
        PreferenceStore.putString("key_unique_device_id", "game-" + System.nanoTime())
        StandInSession.bootstrapDeviceUser()
        game = Robolectric.buildActivity(GameHostActivity::class.java).setup().get().gameViewModel
        // A new player is sent to the prologue first.
        StandInSession.await { game.destinationState.value.takeIf { it == GameDestination.PROLOGUE } }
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
}
