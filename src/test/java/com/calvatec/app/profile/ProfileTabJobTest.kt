package com.calvatec.app.profile

import android.view.View
import android.widget.TextView
import app.data.UserSession
import com.calvatec.app.R
import com.calvatec.app.login.LoginMainActivity
import com.calvatec.app.profile.activity.SettingsActivity
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The profile tab (the user, the balance, the entries) and a visitor signing in with Google from the tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class ProfileTabJobTest {

    @After
    fun closeScreens() = ProfileScreens.close()

    @Test
    fun profileTabShowsUserAndBalanceAndOpensSettings() {
        val home = ProfileScreens.profileTab()
        val idText = StandInSession.await { home.findViewById<TextView>(R.id.user_id_view).text?.toString()?.takeIf { it.isNotEmpty() } }
        assertEquals("Id s: " + LocalDataSource.getInstance().userId, idText)
        // A new device user starts with the seed's 100 coins and 20 bonus.
        StandInSession.await { home.findViewById<TextView>(R.id.tv_coins).text.toString().takeIf { it == "100" } }
        assertEquals("20", home.findViewById<TextView>(R.id.user_balance).text.toString())

        home.findViewById<View>(R.id.item_settings).performClick()
        assertTrue(ProfileScreens.next() is SettingsActivity)
    }

    @Test
    fun visitorSignsInWithGoogle() {
        val home = ProfileScreens.profileTab()
        val signInRow = home.findViewById<View>(R.id.login_view)
        StandInSession.await { UserSession.getInstance().currentUser?.user?.takeIf { it.isVisitor } }
        StandInSession.await { signInRow.takeIf { it.visibility == View.VISIBLE } }

        signInRow.performClick()
        val login = ProfileScreens.next() as LoginMainActivity
        login.findViewById<View>(R.id.lay_login_by_google).performClick()
        ProfileScreens.answerFromNext(login)

        StandInSession.await { login.takeIf { it.isFinishing } }
        val user = UserSession.getInstance().currentUser.user
        assertFalse(user.isVisitor)
        assertTrue(user.isGoogleLogin)
    }
}
