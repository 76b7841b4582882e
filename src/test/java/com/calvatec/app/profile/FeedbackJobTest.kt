package com.calvatec.app.profile

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.calvatec.app.R
import com.calvatec.app.inbox.InboxViewModel
import com.calvatec.app.profile.activity.FeedbackActivity
import com.calvatec.app.start.StandInBackendApplication
import com.calvatec.app.start.StandInSession
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** J72 (/user/feedback): a blank text is refused; a sent text opens a thread in the inbox and the success popup shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInBackendApplication::class)
class FeedbackJobTest {

    @Test
    fun blankIsRefusedAndSentFeedbackOpensThread() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        StandInSession.pointAtStandIn(context)
        StandInSession.online(context)
        StandInSession.bootstrapDeviceUser()

        val controller = Robolectric.buildActivity(FeedbackActivity::class.java, Intent(context, FeedbackActivity::class.java)).setup()
        val screen = controller.get()
        val send = screen.findViewById<TextView>(R.id.btn_action)
        screen.findViewById<EditText>(R.id.text_input_email).setText("viewer@example.com")
        screen.findViewById<EditText>(R.id.text_input_content).setText("   ")
        send.performClick()
        assertEquals("Content can not be blank", ShadowToast.getTextOfLatestToast())

        screen.findViewById<EditText>(R.id.text_input_content).setText("Episode 3 has no sound")
        send.performClick()
        val popupText = StandInSession.await { screen.window.decorView.rootView.findViewById<TextView>(R.id.tvTile)?.text?.toString() }
        assertEquals("Feedback success", popupText)
        assertEquals(View.GONE, send.visibility)

        val inbox = InboxViewModel()
        inbox.requestFeedback()
        val threads = StandInSession.await { inbox.feedbackItems.value.takeIf { it.isNotEmpty() } }
        assertEquals("Episode 3 has no sound", threads.first().suggestion)
        controller.pause().stop().destroy()
    }
}
