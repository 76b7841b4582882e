package com.calvatec.app.profile

import android.content.ClipboardManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.ui.AppRouter
import com.calvatec.app.R
import com.calvatec.app.profile.activity.InviteActivity
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import com.valvazo.playhouse.data.repository.datasource.LocalDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The invite page (the Profile tab's Invite row): the user's invite code is shown and shared to the clipboard; the user's own code can't be redeemed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class InviteJobTest {

    @After
    fun closeScreens() = ProfileScreens.close()

    @Test
    fun codeIsSharedAndOwnCodeIsRefused() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        StandInSession.pointAtStandIn(context)
        StandInSession.online(context)
        StandInSession.bootstrapDeviceUser()

        val profile = ProfileScreens.profileTab()
        // The row's link goes through the router, which the app's start sets up on its own thread.
        StandInSession.await { runCatching { AppRouter.interceptUrl("/user/invite") }.getOrNull() }
        profile.findViewById<View>(R.id.item_invite).performClick()
        val screen = ProfileScreens.next() as InviteActivity
        val code = StandInSession.await { screen.findViewById<TextView>(R.id.tv_code).text?.toString()?.takeIf { it.isNotEmpty() } }
        assertTrue(code.endsWith(LocalDataSource.getInstance().userId))

        screen.findViewById<TextView>(R.id.share_btn).performClick()
        val clipboard = context.getSystemService(ClipboardManager::class.java)
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())

        val claim = screen.findViewById<TextView>(R.id.claim_btn)
        assertTrue(claim.isEnabled)
        screen.findViewById<EditText>(R.id.text_input_code).setText(code)
        claim.performClick()
        assertEquals("Invitation Code is invalid!", StandInSession.await { ShadowToast.getTextOfLatestToast() })
        assertTrue(claim.isEnabled)
    }
}
