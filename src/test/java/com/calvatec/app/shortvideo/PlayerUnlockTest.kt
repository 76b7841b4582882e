package com.calvatec.app.shortvideo

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.R
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.calvatec.stub.backend.BackendState
import com.calvatec.stub.backend.StandInOrders
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** J21: a locked episode unlocked in the player (opened as /content/drama/continue_play opens it) by the lite plan's benefit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class PlayerUnlockTest {

    private var player: ActivityController<ShortVideoPlayActivity>? = null

    @After
    fun close() {
        player?.let { runCatching { it.pause().stop().destroy() } }
    }

    /** The device's user, set back to a new user's state (the seed's 100 coins and 20 bonus, nothing unlocked) whatever the tests before did. */
    private fun newUser(): BackendState.User {
        StandInSession.bootstrapDeviceUser()
        LocalDataSource.getInstance().autoUnLock = false
        val token = StandInSession.await { LocalDataSource.getInstance().token.takeIf { it.isNotEmpty() } }
        return StandInOrders.user(token).apply { coins = 100; bonus = 20; unlocked.clear(); benefitUnlocks = 0 }
    }

    private fun openPlayer(dramaId: String, index: Int): ShortVideoFragment {
        StandInSession.online(ApplicationProvider.getApplicationContext())
        val intent = Intent(ApplicationProvider.getApplicationContext(), ShortVideoPlayActivity::class.java)
            .putExtra("dramaId", dramaId).putExtra("index", index).putExtra("from", "home")
        player = Robolectric.buildActivity(ShortVideoPlayActivity::class.java, intent).setup()
        return StandInSession.await {
            (player!!.get().supportFragmentManager.fragments.firstOrNull() as? ShortVideoFragment)
                ?.takeIf { it.currentVideo?.episodeIndex == index }
        }
    }

    private fun views(view: View): Sequence<View> =
        sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    private fun unlockedOnScreen(page: ShortVideoFragment) = StandInSession.await { page.currentVideo?.unlocked?.takeIf { it } }

    @Test
    fun theLitePlanBenefitUnlocksTheWholeDramaWithoutCoins() {
        val user = newUser()
        // A lite plan with one drama to unlock (bought: billing can't be had here, so test code stands for it).
        user.benefitUnlocks = 1
        val page = openPlayer("101", 4)
        StandInSession.await { views(player!!.get().window.decorView).firstOrNull { it.id == R.id.flUnlock && it.isShown } }.performClick()
        unlockedOnScreen(page)
        assertEquals((1..8).toSet(), user.unlocked["101"])
        assertEquals(0, user.benefitUnlocks)
        assertEquals(120, user.coins + user.bonus)
    }
}
