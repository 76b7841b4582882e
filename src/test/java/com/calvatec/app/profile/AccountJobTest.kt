package com.calvatec.app.profile

import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.R
import com.calvatec.app.profile.activity.AccountSettingsActivity
import com.calvatec.app.profile.activity.DeleteAccountActivity
import com.calvatec.app.profile.activity.SettingsActivity
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.calvatec.app.widget.dialog.DefaultDialog
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The account settings: bind a Google account, sign out from the settings, and delete the account (the app restarts with a new user). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class AccountJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun closeScreens() = ProfileScreens.close()

    private fun settings(): SettingsActivity {
        ProfileScreens.profileTab().findViewById<View>(R.id.item_settings).performClick()
        return ProfileScreens.next() as SettingsActivity
    }

    @Test
    fun googleAccountIsBoundThenSignedOut() {
        val home = ProfileScreens.profileTab()
        home.findViewById<View>(R.id.item_settings).performClick()
        (ProfileScreens.next() as SettingsActivity).findViewById<View>(R.id.itemAccount).performClick()
        val account = ProfileScreens.next() as AccountSettingsActivity
        assertEquals(false, account.viewModel.googleBind.value)

        // The rows are Facebook then Google; the Google row is the last one that takes a tap.
        compose.waitForIdle()
        compose.onAllNodes(hasClickAction()).let { it[it.fetchSemanticsNodes().size - 1] }.performClick()
        ProfileScreens.answerFromNext(account)
        StandInSession.await { account.viewModel.googleBind.value.takeIf { it } }

        // The bound user signs out from the settings; the app starts over with a new visitor.
        val boundUser = LocalDataSource.getInstance().userId
        home.findViewById<View>(R.id.item_settings).performClick()
        val settings = ProfileScreens.next() as SettingsActivity
        val logout = StandInSession.await { settings.findViewById<View>(R.id.tvLogout).takeIf { it.visibility == View.VISIBLE } }
        logout.performClick()
        StandInSession.await { settings.window.decorView.findViewById<TextView>(R.id.tvGo) }.performClick()
        val app = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
        StandInSession.await { app.peekNextStartedActivity()?.component?.className?.takeIf { it.endsWith("LauncherActivity") } }
        StandInSession.await { LocalDataSource.getInstance().userId.takeIf { it.isNotEmpty() && it != boundUser } }
        assertTrue(LocalDataSource.getInstance().isNewVisitorLoginCache)
    }

    @Test
    fun deletedAccountRestartsWithNewUser() {
        val screen = settings()
        val oldUser = LocalDataSource.getInstance().userId
        screen.findViewById<View>(R.id.item_delete_account).performClick()
        val delete = ProfileScreens.next() as DeleteAccountActivity

        delete.findViewById<View>(R.id.btn_action).performClick()
        StandInSession.await { delete.supportFragmentManager.findFragmentByTag("DefaultDialog") as DefaultDialog? }.binding.confirmButton.performClick()
        StandInSession.await { delete.window.decorView.findViewById<TextView>(R.id.tvGo) }.performClick()
        assertEquals(delete.getString(R.string.delete_account_successful), StandInSession.await { ShadowToast.getTextOfLatestToast() })

        // The app restarts from its launcher and the device gets a fresh user.
        val launcher = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).peekNextStartedActivity()
        assertTrue(launcher.component!!.className.endsWith("LauncherActivity"))
        ProfileScreens.next()
        ProfileScreens.next()
        val newUser = StandInSession.await { LocalDataSource.getInstance().userId.takeIf { it.isNotEmpty() && it != oldUser } }
        assertNotEquals(oldUser, newUser)
    }

    /** The clear-cache question stays up when the screen turns (the activity is made again with its dialog). */
    @Test
    fun clearCacheQuestionSurvivesRotation() {
        ProfileScreens.profileTab().findViewById<View>(R.id.item_settings).performClick()
        val intent = StandInSession.await { shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity }
        val screen = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup()
        try {
            screen.get().findViewById<View>(R.id.item_clear_cache).performClick()
            StandInSession.await { screen.get().supportFragmentManager.findFragmentByTag("DefaultDialog") }
            screen.recreate()
            assertNotNull(screen.get().supportFragmentManager.findFragmentByTag("DefaultDialog"))
        } finally {
            screen.pause().stop().destroy()
        }
    }
}
